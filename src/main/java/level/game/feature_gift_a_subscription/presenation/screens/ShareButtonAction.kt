/*
 * Wraps onShare as a no-argument function that forwards each call unchanged.
 */
package level.game.feature_gift_a_subscription.presenation.screens

internal class ShareButtonAction(
    private val onShare: () -> Unit
) : () -> Unit {

    override fun invoke() {
        shareClicked()
    }

    private fun shareClicked() {
        onShare()
    }
}
