/*
 * Marks the upsell purchase as failed in the home screen state when the flag is true; a false
 * emission leaves the state as it is.
 */
package level.game.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor

internal class UpsellPaymentFailedCollector(private val viewModel: HomeViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel._homeScreenState.update {
                it.copy(
                    upsellPurchaseState = PaymentProcessor.ProductState.PAYMENT_FAILED
                )
            }
        }
    }
}
