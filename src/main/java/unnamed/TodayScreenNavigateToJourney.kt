/*
 * Wraps a navigation lambda and forwards each invocation to navigateToJourney unchanged.
 */
package unnamed

internal class TodayScreenNavigateToJourney(
    private val navigateToJourney: () -> Unit
) : () -> Unit {

    override fun invoke() {
        navigateToJourney()
    }
}
