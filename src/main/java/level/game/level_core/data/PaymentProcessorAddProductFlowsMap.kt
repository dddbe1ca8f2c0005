/*
 * Wraps an Int flow as a Boolean flow; each collection hands upstream a collector that maps every
 * value before it reaches downstream.
 */
package level.game.level_core.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentProcessorAddProductFlowsMap(
    private val upstream: Flow<Int>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PaymentProcessorAddProductFlowsMapCollector(collector))
    }
}
