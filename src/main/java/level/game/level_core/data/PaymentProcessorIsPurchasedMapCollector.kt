/*
 * Emits true only for the purchased-and-acknowledged state; every other ProductState value maps to
 * false downstream.
 */
package level.game.level_core.data

import kotlinx.coroutines.flow.FlowCollector
import level.game.level_core.data.PaymentProcessor.ProductState

class PaymentProcessorIsPurchasedMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<ProductState> {
    override suspend fun emit(it: ProductState) {
        collector.emit(it == ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED)
    }
}
