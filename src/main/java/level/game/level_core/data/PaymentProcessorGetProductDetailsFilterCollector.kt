/*
 * Passes each non-null ProductDetails downstream and drops nulls, so a null emitted upstream
 * produces no emission downstream at all.
 */
package level.game.level_core.data

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class PaymentProcessorGetProductDetailsFilterCollector(
    private val collector: FlowCollector<ProductDetails>
) : FlowCollector<ProductDetails?> {
    override suspend fun emit(it: ProductDetails?) {
        if (it != null) {
            collector.emit(it)
        }
    }
}
