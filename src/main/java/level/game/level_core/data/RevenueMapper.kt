/*
 * Declares the billing and offer operations used by the core module, with no implementation bound
 * here: offer lookup, upsell purchase launch, streams of purchases and payment failures, and
 * onboarding notices.
 */
package level.game.level_core.data

import android.app.Activity

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.flow.Flow

interface RevenueMapper {
    suspend fun updateUserDeviceType(): String

    suspend fun hasPaymentFailed(): Flow<Boolean>

    /**
     * isFromCourseAd defaults to false, so callers may pass only the day count.
     */
    suspend fun getOfferTokenForNewUser(daysAfterOnboarding: Int, isFromCourseAd: Boolean = false): PremiumOfferResponse

    suspend fun getOfferedProductDetails(productId: String, offerId: String): DiscountedProductData?

    suspend fun launchUpSellBillingFLow(context: Activity, productId: String, userId: String, offerId: String)

    /**
     * The flow's element type is nullable, so collectors must handle null emissions.
     */
    suspend fun collectNewPurchaseData(): Flow<Purchase?>

    fun dfadStatus(isCompleted: Boolean)

    fun onOnboardingCompleted(onboardingTime: Long): Boolean

}
