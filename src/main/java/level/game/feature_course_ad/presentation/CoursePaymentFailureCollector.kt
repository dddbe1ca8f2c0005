/*
 * Reacts to payment failure signals. A true value logs a failed payment event for the annual
 * product, marks the course page as failed and resets the payment handler's flows; false values do
 * nothing.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor

class CoursePaymentFailureCollector(
    private val viewModel: CourseViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(hasFailed: Boolean) {
        if (hasFailed) {
            viewModel.eventHelper.paymentEvent(
                "level.game.annual",
                "",
                "",
                "",
                EventHelper.PaymentStatus.Failed,
                "Course Ad Page"
            )
            viewModel._coursePageState.update {
                it.copy(purchaseState = PaymentProcessor.ProductState.PAYMENT_FAILED)
            }
            // The reset runs only when both the product details and their product id are non-null.
            viewModel._coursePageState.value.courseProductDetails?.let {
                it.productId?.let { it1 ->
                    viewModel.coursePaymentHandler.resetTheFlows(
                        it1
                    )
                }
            }
        }
    }
}
