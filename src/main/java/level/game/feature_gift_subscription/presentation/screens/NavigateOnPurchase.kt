/*
 * Invokes the success-screen navigation callback only when the state's current payment status
 * equals PRODUCT_STATE_PURCHASED; every other status leaves navigation untouched.
 */
package level.game.feature_gift_subscription.presentation.screens

import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.level_core.data.PaymentProcessor

private fun navigateOnPurchase(state: GiftASubscriptionState, navigateToSuccessScreen: () -> Unit) {
    if (state.currentPaymentState == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED) {
        navigateToSuccessScreen()
    }
}
