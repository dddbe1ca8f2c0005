/*
 * Wraps a flow of nullable product details so collectors receive only loaded details; the null
 * check lives in the paired collector class used on each collection.
 */
package level.game.level_core.data

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentProcessorGetProductDetailsFilter(
    private val upstream: Flow<ProductDetails?>
) : Flow<ProductDetails> {
    override suspend fun collect(collector: FlowCollector<ProductDetails>) {
        upstream.collect(PaymentProcessorGetProductDetailsFilterCollector(collector))
    }
}
