/*
 * Adapts a PaymentProcessor to the IapPayments interface by wrapping its purchase, failure,
 * product-detail and product-state streams in cold flows. Each flow re-emits upstream values as
 * they are collected. After a non-null purchase or a failure is emitted, the processor's flows are
 * reset for "level.game.courses", so collectors receive the event before the reset. Product
 * details are read only after the processor reports that querying has completed.
 */
package level.game.feature_iap.data

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import level.game.feature_iap.domain.IapPayments
import level.game.level_core.data.PaymentProcessor

class IapPaymentsHelper(private val paymentProcessor: PaymentProcessor): IapPayments {
    /**
     * Integer division truncates the value, so 2_990_000 micros gives 2 and any fractional unit is
     * dropped.
     */
    fun Long.convertMicroAmountToPrice(): Int{
        val inDollars = this/ 1_000_000
        return inDollars.toInt()
    }

    override suspend fun getNewPurchaseState(): Flow<Purchase?> {
        return flow {
            paymentProcessor.newPurchasesDetails.collect {
                emit(it)
                it?.let { _ ->
                    paymentProcessor.resetTheFlows("level.game.courses")
                }
            }
        }
    }

    override suspend fun getProductDetails(productId: String): Flow<IapProductData?> {
        return flow {
            paymentProcessor.inAppPaymentsQueryingCompleted.collect {
                // Waits until querying is complete; a null details flow or a null first value
                // emits nothing.
                if (it == false) return@collect
                val productDetailFlow = paymentProcessor.getProductDetails(productId)
                val productDetails = productDetailFlow?.first()
                if (productDetails != null) {
                    val price = productDetails
                        .oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    val priceCurrencyCode =
                        productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                    // Missing offer details give 0 here, and an empty string for the price and
                    // currency code above.
                    val priceAmountMicros =
                        productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros?.let {
                            it.convertMicroAmountToPrice()
                        } ?: 0
                    val productId = productDetails.productId
                    // Keep only the part of the formatted price before the first '.'
                    val result = price.takeWhile { it != '.' }
                    emit(IapProductData(productId, result, priceCurrencyCode, priceAmountMicros))
                }
            }
        }
    }

    override suspend fun hasPaymentFailed(): Flow<Boolean> {
        return flow {
            paymentProcessor.isPaymentFailed().collect {
                emit(it)
                if (it){
                    paymentProcessor.resetTheFlows("level.game.courses")
                }
            }
        }
    }

    override suspend fun launchBillingFlow(
        productId: String,
        activity: Activity,
        userId: String
    ): Flow<PaymentProcessor.ProductState> {
        // Starts the billing flow first, then returns the processor's state flow for this product.
        paymentProcessor.launchBillingFlow(activity, productId, userId)
        return paymentProcessor.getProductState(productId)
    }
}
