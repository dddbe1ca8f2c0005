/*
 * Handles the payment-failed flag. A true value marks the page state PAYMENT_FAILED and then
 * resets the processor's flows for the selected product, while false values change nothing.
 */
package level.game.feature_payments.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

class PaymentFailedCollector(private val model: PaymentsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            model._paymentPageState.update {
                it.copy(
                    currentPaymentState = PaymentProcessor.ProductState.PAYMENT_FAILED
                )
            }
            model.paymentProcessor.resetTheFlows(model._paymentPageState.value.selectedProductId)
        }
    }
}
