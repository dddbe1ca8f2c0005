/*
 * A Boolean toggle callback that ignores every change it receives.
 */
package level.game.feature_gift_a_subscription.presenation.screens

private object RedeemBoxToggleNoOp : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
