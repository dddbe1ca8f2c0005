/*
 * Forwards each payment page event it receives to the view model's onEvent, so it can be passed
 * where an event callback is expected.
 */
package level.game.feature_payments

import kotlin.Unit

import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel

internal class PaymentEventsReference(private val viewModel: PaymentsViewModel) :
    (PaymentPageEvents) -> Unit {
    override fun invoke(p1: PaymentPageEvents) {
        viewModel.onEvent(p1)
    }
}
