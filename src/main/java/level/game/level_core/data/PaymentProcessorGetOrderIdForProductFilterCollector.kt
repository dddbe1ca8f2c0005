/*
 * Forwards each non-null purchase downstream unchanged and skips nulls, so downstream collectors
 * never receive a missing purchase.
 */
package level.game.level_core.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class PaymentProcessorGetOrderIdForProductFilterCollector(
    private val collector: FlowCollector<Purchase>
) : FlowCollector<Purchase?> {
    override suspend fun emit(it: Purchase?) {
        if (it != null) {
            collector.emit(it)
        }
    }
}
