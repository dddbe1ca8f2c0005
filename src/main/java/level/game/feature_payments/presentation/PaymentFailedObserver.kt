/*
 * Feeds the processor's payment-failed flow into a PaymentFailedCollector and suspends while
 * collection lasts.
 */
package level.game.feature_payments.presentation

class PaymentFailedObserver(private val model: PaymentsViewModel) {
    suspend fun run() {
        val collector = PaymentFailedCollector(model)
        model.paymentProcessor.isPaymentFailed().collect(collector)
    }
}
