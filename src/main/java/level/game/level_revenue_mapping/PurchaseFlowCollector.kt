package level.game.level_revenue_mapping

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

// Forwards each purchase and resets the annual product flows once a purchase arrives
class PurchaseFlowCollector(
    private val collector: FlowCollector<Purchase?>,
    private val segmentation: UserSegmentation
) : FlowCollector<Purchase?> {
    /**
     * The purchase reaches downstream before the reset. A null value passes through without
     * resetting anything.
     */
    override suspend fun emit(value: Purchase?) {
        collector.emit(value)
        if (value != null) {
            segmentation.paymentProcessor.resetTheFlows("level.game.annual")
        }
    }
}
