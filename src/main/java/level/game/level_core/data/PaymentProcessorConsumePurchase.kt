/*
 * Marks a purchase as consumed by emitting its product ids, then pushes the purchase itself as new
 * purchase details.
 */
package level.game.level_core.data

import com.android.billingclient.api.Purchase

class PaymentProcessorConsumePurchase(
    private val processor: PaymentProcessor,
    private val purchase: Purchase
) {
    suspend operator fun invoke() {
        processor.purchaseConsumedFlow.emit(purchase.products)
        processor.newPurchasesDetails.tryEmit(purchase)
    }
}
