/*
 * Re-exposes a nullable product state flow as the same type; each collection wraps the downstream
 * collector in a pass-through collector that alters no values.
 */
package level.game.level_core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import level.game.level_core.data.PaymentProcessor.ProductState

class PaymentProcessorGetProductStateMap(
    private val upstream: Flow<ProductState?>
) : Flow<ProductState?> {
    override suspend fun collect(collector: FlowCollector<ProductState?>) {
        upstream.collect(PaymentProcessorGetProductStateMapCollector(collector))
    }
}
