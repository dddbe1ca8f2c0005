/*
 * Buy-button callback: it finds the Activity behind the Context and passes it to the view model in
 * an OnBuyClicked event.
 */
package level.game.feature_payments

import android.content.Context

import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.extensions.findActivity

internal class PurchaseClick(
    private val context: Context,
    private val paymentsViewModel: PaymentsViewModel
) : () -> Unit {

    override fun invoke() {
        // If no Activity is found, the click does nothing.
        context.findActivity()?.let {
            paymentsViewModel.onEvent(PaymentPageEvents.OnBuyClicked(it))
        }
    }
}
