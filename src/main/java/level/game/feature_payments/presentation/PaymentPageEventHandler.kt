/*
 * Event handler that accepts every PaymentPageEvents value and ignores it.
 */
package level.game.feature_payments.presentation

object  PaymentPageEventHandler : (PaymentPageEvents) -> Unit {
    override fun invoke(p1: PaymentPageEvents) {
    }
}
