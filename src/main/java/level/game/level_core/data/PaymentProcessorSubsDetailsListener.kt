/*
 * Adapts the billing library's product details callback for subscriptions, handing the result and
 * list unchanged to the processor's onSubsProductDetails handler without inspecting the response
 * code.
 */
package level.game.level_core.data

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class PaymentProcessorSubsDetailsListener(private val processor: PaymentProcessor) :
    ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetails: MutableList<ProductDetails>
    ) {
        processor.onSubsProductDetails(billingResult, productDetails)
    }
}
