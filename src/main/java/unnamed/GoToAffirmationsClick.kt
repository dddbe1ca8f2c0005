/*
 * Opens affirmations, always passing false and the source label "Explore".
 */
package unnamed

private class GoToAffirmationsClick(
    private val goToAffirmations: (Boolean, String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        goToAffirmations(false, "Explore")
    }
}
