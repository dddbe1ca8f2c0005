/*
 * Routes each payment state from the billing flow. A purchase arriving while the screen is still
 * unpurchased, or any state once a failure has been stored, starts collecting new purchase
 * details. Otherwise a new failure is only stored in the screen state, and other states change
 * nothing.
 */
package level.game.feature_iap.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

internal class PaymentStateCollector(private val viewModel: IapViewModel) : FlowCollector<PaymentProcessor.ProductState> {
    override suspend fun emit(value: PaymentProcessor.ProductState) {
        if ((value == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED && viewModel._iapDescriptionScreenState.value.purchaseState == PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED)
            || viewModel._iapDescriptionScreenState.value.purchaseState == PaymentProcessor.ProductState.PAYMENT_FAILED
        ) {
            // distinctUntilChanged skips repeated equal purchases, and this collect suspends until
            // that flow completes, which holds back later payment states.
            viewModel.iapUseCase.getNewPurchaseDetails().distinctUntilChanged().collect(PurchaseCollector(viewModel, value))
        } else if (value == PaymentProcessor.ProductState.PAYMENT_FAILED) {
            viewModel._iapDescriptionScreenState.update {
                it.copy(
                    purchaseState = value
                )
            }
        }
    }
}
