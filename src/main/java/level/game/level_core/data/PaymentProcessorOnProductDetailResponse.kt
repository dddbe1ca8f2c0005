/*
 * Stores fetched product details in the processor's map as one state flow per product id, then
 * signals that querying finished for the detected product type.
 */
package level.game.level_core.data

import android.util.Log
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentProcessorOnProductDetailResponse(
    private val products: MutableList<ProductDetails>,
    private val processor: PaymentProcessor
) {
    suspend operator fun invoke() {
        products.forEach { product ->
            processor.productDetailsMap[product.productId] = MutableStateFlow(product)
            processor.productDetailsMap[product.productId]?.tryEmit(product)
                ?: Log.e("ContentValues", "Unknown product: $product")
        }

        // Only one flag is set per call: a list holding any INAPP item sets the in-app flag even
        // if SUBS items are present, and an empty list sets neither.
        if (products.any { it.productType == ProductType.INAPP }) {
            processor.inAppPaymentsQueryingCompleted.emit(true)
        } else if (products.any { it.productType == ProductType.SUBS }) {
            processor.subsPaymentsQueryingCompleted.emit(true)
        }
    }
}
