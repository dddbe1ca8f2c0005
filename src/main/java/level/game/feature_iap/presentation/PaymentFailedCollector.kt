/*
 * Reacts to a boolean failure signal: on true it logs an IAP_FAILED payment event for the course
 * and marks the description screen as PAYMENT_FAILED, while false is ignored.
 */
package level.game.feature_iap.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor

internal class PaymentFailedCollector(private val viewModel: IapViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.eventHelper.paymentEvent(
                "Course",
                "",
                "",
                "",
                EventHelper.PaymentStatus.IAP_FAILED,
                "Course Details"
            )
            // update retries its copy against the latest value, so other screen-state fields
            // written meanwhile are kept.
            viewModel._iapDescriptionScreenState.update {
                it.copy(
                    purchaseState = PaymentProcessor.ProductState.PAYMENT_FAILED
                )
            }
        }
    }
}
