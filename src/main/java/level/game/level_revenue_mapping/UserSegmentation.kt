/*
 * Sorts users into revenue categories, fetches premium offers and wraps billing calls from the
 * payment processor. The category and device type live in dataPreferencesManager:
 * onOnboardingCompleted, dfadStatus and getOfferTokenForNewUser write the category,
 * updateUserDeviceType writes the device type, and getOfferTokenForNewUser reads both to build the
 * signed offer request. Purchase and payment-failure flows from the processor pass through the two
 * collector classes, which forward each value before acting on it. Remote category updates are
 * launched without waiting, so the stored local value can change before they finish.
 */
package level.game.level_revenue_mapping

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.android.billingclient.api.Purchase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.PremiumOfferResponse
import level.game.level_core.data.RevenueMapper

class UserSegmentation @Inject constructor(
    private val context: Context,
    private val dataPreferencesManager: DataPreferencesManager,
    internal val paymentProcessor: PaymentProcessor,
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
) : RevenueMapper {

    /**
     * Built from the injected context rather than injected; only updateUserDeviceType uses it.
     */
    private val devicePerformanceMapper = DevicePerformanceMapper(context)

    override suspend fun collectNewPurchaseData(): Flow<Purchase?> {
        // The flow is cold, so the processor's purchase flow is collected only when a caller
        // collects this one, once for each caller.
        val flow = flow {
            paymentProcessor.getNewPurchasesDetails().collect(PurchaseFlowCollector(collector = this, segmentation = this@UserSegmentation))
        }
        return flow
    }

    override fun dfadStatus(isCompleted: Boolean) {
        if (!isCompleted) {
            // This is a one-off IO scope that nothing awaits or cancels; the local category is set
            // on the next line whether or not the remote update succeeds.
            CoroutineScope(Dispatchers.IO).launch {
                eventHelper.updateUserDetails(mapOf("Revenue Category" to "SHOPPING_AROUND"))
            }
            dataPreferencesManager.userRevenueCategory = "SHOPPING_AROUND"
        }
    }

    override suspend fun getOfferTokenForNewUser(
        daysAfterOnboarding: Int,
        isFromCourseAd: Boolean
    ): PremiumOfferResponse {
        // Days 3 to 6 force HESITANT_TO_COMMIT, which also replaces a SHOPPING_AROUND set earlier.
        // Day 7 or later forces SHOPPING_AROUND unless the user is premium. Days 0 to 2 keep the
        // stored category.
        if (daysAfterOnboarding in 3..6 && dataPreferencesManager.userRevenueCategory != "HESITANT_TO_COMMIT") {
            CoroutineScope(Dispatchers.IO).launch {
                eventHelper.updateUserDetails(mapOf("Revenue Category" to "HESITANT_TO_COMMIT"))
            }
            dataPreferencesManager.userRevenueCategory = "HESITANT_TO_COMMIT"
        } else if (daysAfterOnboarding >= 7 && dataPreferencesManager.userRevenueCategory != "SHOPPING_AROUND" && levelContext.userPremiumStatus.value != LevelUserType.PREMIUM) {
            CoroutineScope(Dispatchers.IO).launch {
                eventHelper.updateUserDetails(mapOf("Revenue Category" to "SHOPPING_AROUND"))
            }
            dataPreferencesManager.userRevenueCategory = "SHOPPING_AROUND"
        }
        val deviceTypeName = dataPreferencesManager.userDeviceType
        // The category is read again after the update above, so the request carries the new value.
        // Example: SHOPPING_AROUND on day 8 on a HIGH_END device, not from a course ad, gives
        // user_intent 2, device_type 0, days 8, false.
        val userIntent = when {
            dataPreferencesManager.userRevenueCategory == "SHOPPING_AROUND" -> 2
            dataPreferencesManager.userRevenueCategory == "HESITANT_TO_COMMIT" -> 1
            else -> 0
        }
        // If updateUserDeviceType has not stored HIGH_END or MID_END, the device type falls to 2.
        val deviceType = when {
            deviceTypeName == "HIGH_END" -> 0
            deviceTypeName == "MID_END" -> 1
            else -> 2
        }
        val map = mapOf(
            "user_intent" to userIntent,
            "device_type" to deviceType,
            "days_after_onboarding" to daysAfterOnboarding,
            "is_from_course_ad" to isFromCourseAd,
        )
        val jwtToken = jwtBuilder.createJwt(map)
        // A null response or any exception yields the same empty offer, so this method does not
        // throw on network failure.
        val premiumOfferResponse = try {
            newCommonApiService.getPremiumOffer(jwtToken)
                ?: PremiumOfferResponse(0, "", "", false)
        } catch (e: Exception) {
            PremiumOfferResponse(0, "", "", false)
        }
        return premiumOfferResponse
    }

    override suspend fun getOfferedProductDetails(productId: String, offerId: String): DiscountedProductData? {
        // A null from the processor returns null; otherwise only the first product details are
        // used.
        val productDetails =
            paymentProcessor.getProductDetails(productId)?.first() ?: return null
        val offerDetails = productDetails.subscriptionOfferDetails
        // The requested offer must exist among the subscription offers, or the result is null.
        val offerDetail = offerDetails?.firstOrNull { it.offerId == offerId } ?: return null
        // The last offer's first pricing phase serves as the undiscounted reference price.
        val defaultOfferDetail = offerDetails.last()
        // Micros become whole units by integer division, which drops the fraction, for example
        // 499990000 becomes 499.
        val defaultOfferPriceInRs = defaultOfferDetail.pricingPhases?.pricingPhaseList?.get(0)
            ?.let { (it.priceAmountMicros / 1000000).toInt() } ?: 0
        val discountedPriceInRs = offerDetail.pricingPhases?.pricingPhaseList?.get(0)
            ?.let { (it.priceAmountMicros / 1000000).toInt() } ?: 0
        val discountedPrice =
            offerDetail.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
        val discountedPriceCurrencyCode =
            defaultOfferDetail.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: ""
        val defaultPrice =
            defaultOfferDetail.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice ?: ""
        val defaultOfferCurrencyCode =
            offerDetails[0].pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: ""

        // Example: a default price of 499 and a discounted price of 299 give (200 / 499) × 100 =
        // 40.08, truncated to 40.
        val offerPercentage =
            (((defaultOfferPriceInRs.toFloat() - discountedPriceInRs)/defaultOfferPriceInRs) * 100).toInt()
        return DiscountedProductData(
            offerPercentage, discountedPrice, defaultPrice, productId, offerId,
            priceWIthCurrency = defaultPrice, countryCode = defaultOfferCurrencyCode, currency = discountedPriceCurrencyCode
        )
    }

    override suspend fun hasPaymentFailed(): Flow<Boolean> {
        return flow {
            // Each failure flag goes downstream first, and a true value then triggers the
            // collector's annual-flow reset.
            paymentProcessor.isPaymentFailed().collect(PaymentFailedFlowCollector(collector = this, segmentation = this@UserSegmentation))
        }
    }

    override suspend fun launchUpSellBillingFLow(
        context: Activity,
        productId: String,
        userId: String,
        offerId: String
    ) {
        paymentProcessor.launchBillingFlow(context, productId, userId, offerId)
    }

    /**
     * Returns true only for an organic user who finished onboarding within the install window. A
     * course-ad parameter takes precedence over Facebook, and both of those branches set the
     * category only locally, without a remote update.
     */
    override fun onOnboardingCompleted(onboardingTime: Long): Boolean {
        return try {
            if (dataPreferencesManager.courseAdParam.isNotEmpty()) {
                dataPreferencesManager.userRevenueCategory = "HIGH_INTENT"
                false
            } else if (dataPreferencesManager.isFromFacebook) {
                dataPreferencesManager.userRevenueCategory = "SHOPPING_AROUND"
                false
            } else {
                val firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
                // Onboarding finished within a day of install counts as high intent
                val onboardingEndLimit = firstInstallTime + 86400000L
                // The window is inclusive on both ends and extends one day before install as well,
                // so an onboarding time 25 hours after install falls outside it.
                val onboardingStartLimit = firstInstallTime - 86400000L
                if (onboardingTime <= onboardingEndLimit && onboardingStartLimit <= onboardingTime) {
                    CoroutineScope(Dispatchers.IO).launch {
                        eventHelper.updateUserDetails(mapOf("Revenue Category" to "HIGH_INTENT"))
                    }
                    dataPreferencesManager.userRevenueCategory = "HIGH_INTENT"
                    // The stored date is today's date in the device locale, not the onboardingTime
                    // that was passed in.
                    val currentTimeMillis = System.currentTimeMillis()
                    val date = Date(currentTimeMillis)
                    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val formattedDate = dateFormat.format(date)
                    dataPreferencesManager.userOnboardingCompletedDate = formattedDate
                    true
                } else {
                    CoroutineScope(Dispatchers.IO).launch {
                        eventHelper.updateUserDetails(mapOf("Revenue Category" to "HESITANT_TO_COMMIT"))
                    }
                    dataPreferencesManager.userRevenueCategory = "HESITANT_TO_COMMIT"
                    false
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the stored category is left untouched.
            false
        }
    }

    override suspend fun updateUserDeviceType(): String {
        return withContext(Dispatchers.IO){
            // Unlike the fire-and-forget updates elsewhere, the remote device-category update is
            // awaited here before the class name is returned.
            val devicePerformanceClass = devicePerformanceMapper.measureDevicePerformanceClass().name
            dataPreferencesManager.userDeviceType = devicePerformanceClass
            eventHelper.updateUserDetails(mapOf("Device Category" to devicePerformanceClass))
            devicePerformanceClass
        }
    }
}
