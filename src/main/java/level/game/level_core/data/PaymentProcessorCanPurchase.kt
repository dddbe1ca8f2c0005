/*
 * Decides whether a product may be bought: only the unpurchased state with loaded details gives
 * true, and null details always give false.
 */
package level.game.level_core.data

import com.android.billingclient.api.ProductDetails
import level.game.level_core.data.PaymentProcessor.ProductState

class PaymentProcessorCanPurchase {
    suspend operator fun invoke(
        productState: ProductState,
        productDetails: ProductDetails?,
    ): Boolean {
        return productState == ProductState.PRODUCT_STATE_UNPURCHASED && productDetails != null
    }
}
