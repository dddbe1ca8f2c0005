/*
 * Wraps a no-argument callback as a function object that forwards every call to it.
 */
package level.game.feature_gift_a_subscription.presenation.screens

class ExtraOptionsClickAction(
    private val onClickAction: () -> Unit
): () -> Unit {
    override fun invoke() {
        onClickAction()
    }
}
