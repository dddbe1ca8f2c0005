/*
 * When invoked, calls the affirmations callback with true and the "Today" label.
 */
package unnamed

internal class GoToAffirmationsAction(private val goToAffirmations: (Boolean, String) -> Unit) : Function0<Unit> {
    override fun invoke() {
        goToAffirmations(true, "Today")
    }
}
