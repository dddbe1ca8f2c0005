/*
 * Wraps navigateToRatingPage as a callable object that forwards each call.
 */
package level.game.feature_journey.presentation

class NavigateToRatingAction(
    private val navigateToRatingPage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToRatingPage()
    }
}
