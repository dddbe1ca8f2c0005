/*
 * Maps a product state flow to a Boolean ownership flow; the mapping lives in the paired collector
 * and is applied on every collection.
 */
package level.game.level_core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import level.game.level_core.data.PaymentProcessor.ProductState

class PaymentProcessorIsPurchasedMap(
    private val upstream: Flow<ProductState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PaymentProcessorIsPurchasedMapCollector(collector))
    }
}
