/*
 * Wraps PaymentsViewModel.onEvent as a function object, passing each PaymentPageEvents value to
 * the held view model unchanged.
 */
package level.game.feature_payments

import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel

internal class PaymentsOnEventReference(private val receiver: PaymentsViewModel) : (PaymentPageEvents) -> Unit {
    override fun invoke(p1: PaymentPageEvents) {
        receiver.onEvent(p1)
    }
}
