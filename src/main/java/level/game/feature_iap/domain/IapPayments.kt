/*
 * Abstracts billing for the in-app purchase feature, with every result exposed as a Flow.
 * IapModule binds it to IapPaymentsHelper over PaymentProcessor.
 */
package level.game.feature_iap.domain

import android.app.Activity
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import level.game.feature_iap.data.IapProductData
import level.game.level_core.data.PaymentProcessor

interface IapPayments {
    /**
     * Emissions may be null, so collectors must handle a product that has no details.
     */
    suspend fun getProductDetails(productId: String): Flow<IapProductData?>
    suspend fun getNewPurchaseState(): Flow<Purchase?>
    suspend fun hasPaymentFailed(): Flow<Boolean>
    /**
     * Purchase progress arrives as PaymentProcessor.ProductState values on the
     * returned flow.
     */
    suspend fun launchBillingFlow(
        productId: String,
        activity: Activity,
        userId: String
    ): Flow<PaymentProcessor.ProductState>
}
