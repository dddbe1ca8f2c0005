package level.game.level_revenue_mapping

import kotlinx.coroutines.flow.FlowCollector

// Forwards each payment state and resets the annual product flows when a payment failed
class PaymentFailedFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val segmentation: UserSegmentation
) : FlowCollector<Boolean> {
    /**
     * The state reaches downstream before the reset. A false value passes through without
     * resetting anything.
     */
    override suspend fun emit(value: Boolean) {
        collector.emit(value)
        if (value) {
            segmentation.paymentProcessor.resetTheFlows("level.game.annual")
        }
    }
}
