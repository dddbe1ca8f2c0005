/*
 * Turns each true payment-failed signal into a PAYMENT_FAILED screen state, then resets the
 * processor's flows for this product; false values do nothing.
 */
package level.game.feature_gift_a_subscription.presenation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import level.game.level_core.data.PaymentProcessor

/** Flips state to PAYMENT_FAILED and resets processor flows when payment fails. */
internal class PaymentFailedCollector(
    private val model: GiftSubscriptionViewModel,
    private val productId: String,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            model._screenState.update {
                it.copy(currentPaymentState = PaymentProcessor.ProductState.PAYMENT_FAILED)
            }
            // Runs after the state update, so PAYMENT_FAILED is already set when the reset runs.
            model.paymentProcessor.resetTheFlows(productId)
        }
    }
}
