/*
 * Sends the upsell setup events to the view model in order: fixed annual upsell data, then the
 * currently selected product, then FAQs.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_payments.presentation.UpsellPageState

internal fun loadUpsellData(
    viewModel: PaymentsViewModel,
    stateDelegate: State<UpsellPageState>
) {
    viewModel.onEvent(PaymentPageEvents.SetUpsellData("level.game.annual", "offer-33"))
    viewModel.onEvent(PaymentPageEvents.OnProductSelected(stateDelegate.value.selectedProductId))
    // FAQs are requested only while none are held in state, so repeated calls do not reload them.
    if (stateDelegate.value.faqs == null) {
        viewModel.onEvent(PaymentPageEvents.LoadFAQs)
    }
}
