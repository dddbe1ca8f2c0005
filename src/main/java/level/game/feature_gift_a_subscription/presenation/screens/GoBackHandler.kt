/*
 * Wraps a back-navigation callback and forwards each invocation unchanged.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private class GoBackHandler(
    private val goBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        goBack()
    }
}
