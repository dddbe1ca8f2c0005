/*
 * Forwards every product state, null included, straight to the wrapped collector without filtering
 * or mapping it.
 */
package level.game.level_core.data

import kotlinx.coroutines.flow.FlowCollector
import level.game.level_core.data.PaymentProcessor.ProductState

class PaymentProcessorGetProductStateMapCollector(
    private val collector: FlowCollector<ProductState?>
) : FlowCollector<ProductState?> {
    override suspend fun emit(it: ProductState?) {
        collector.emit(it)
    }
}
