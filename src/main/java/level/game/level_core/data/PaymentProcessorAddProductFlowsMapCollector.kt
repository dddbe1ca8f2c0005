/*
 * Emits true downstream for each positive Int and false otherwise, so 3 gives true while 0 or -1
 * give false.
 */
package level.game.level_core.data

import kotlinx.coroutines.flow.FlowCollector

class PaymentProcessorAddProductFlowsMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Int> {
    override suspend fun emit(it: Int) {
        collector.emit(it > 0)
    }
}
