/*
 * Settles one purchase: purchases containing an auto-consume product go to the processor's consume
 * path, and others are acknowledged if not yet done. After a successful acknowledgement each of
 * its products is set to purchased-and-acknowledged, and new purchases are also pushed to
 * newPurchasesDetails. The consumable flag is a shared Ref, so the caller sees it once set.
 */
package level.game.level_core.data

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Ref

class PaymentProcessorProcessPurchaseList(
    private val purchase: Purchase,
    private val processor: PaymentProcessor,
    private val isConsumable: Ref.BooleanRef,
    private val isProcessingNewPurchase: Boolean
) {
    suspend operator fun invoke() {
        // One product in autoConsumePlan is enough to treat the whole purchase as consumable; the
        // flag is only set here, never cleared.
        purchase.products.forEach {
            if (it in processor.autoConsumePlan) {
                isConsumable.element = true
            }
        }

        if (isConsumable.element) {
            processor.consumePurchase(purchase)
        } else {
            // Already acknowledged purchases get no acknowledge call and no state update here.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                processor.billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    val responseCode = billingResult.responseCode
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        purchase.products.forEach { productId ->
                            if (isProcessingNewPurchase) {
                                Log.d("New iap purchase", "New purchase acknowledged: $productId")
                                processor.newPurchasesDetails.tryEmit(purchase)
                            }
                            processor.setProductState(
                                productId,
                                PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED
                            )
                        }
                    }
                }
            }
        }
    }
}
