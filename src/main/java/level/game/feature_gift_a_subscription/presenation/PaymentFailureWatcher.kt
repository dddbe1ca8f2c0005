/*
 * Feeds the processor's payment-failed flow into a PaymentFailedCollector for this product; run
 * suspends until that flow completes or is cancelled.
 */
package level.game.feature_gift_a_subscription.presenation

/** Collects the processor's payment-failed flow. */
internal class PaymentFailureWatcher(
    private val model: GiftSubscriptionViewModel,
    private val productId: String,
) {
    suspend fun run() {
        val isPaymentFailed = model.paymentProcessor.isPaymentFailed()
        isPaymentFailed.collect(PaymentFailedCollector(model, productId))
    }
}
