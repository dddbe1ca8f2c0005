/*
 * Turns a flow of nullable purchases into a non-null one; each collection routes upstream values
 * through a collector that drops nulls before downstream sees them.
 */
package level.game.level_core.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentProcessorGetOrderIdForProductFilter(
    private val upstream: Flow<Purchase?>
) : Flow<Purchase> {
    override suspend fun collect(collector: FlowCollector<Purchase>) {
        upstream.collect(PaymentProcessorGetOrderIdForProductFilterCollector(collector))
    }
}
