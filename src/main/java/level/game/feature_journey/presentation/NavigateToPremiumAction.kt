/*
 * Zero-argument action that just runs the given premium navigation callback.
 */
package level.game.feature_journey.presentation

internal class NavigateToPremiumAction(private val navigateToPremium: () -> Unit) : () -> Unit {
    override fun invoke() {
        navigateToPremium()
    }
}
