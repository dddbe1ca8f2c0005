/*
 * Adapts the billing library's product details callback for in-app products, passing the result
 * and detail list straight to the processor's onInAppProductDetails handler with no checks of its
 * own.
 */
package level.game.level_core.data

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class PaymentProcessorInAppDetailsListener(private val processor: PaymentProcessor) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: MutableList<ProductDetails>
    ) {
        processor.onInAppProductDetails(billingResult, productDetails)
    }
}
