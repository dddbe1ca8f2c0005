/*
 * Connects a course purchase to the billing processor. It picks an offer, turns Play product
 * details into display prices, launches the billing flow, relays the purchase and failure streams,
 * and after a purchase logs a payment event and sends a signed JWT to the course repository.
 * getYearlyPlanPrice reads product details only after the processor reports that its subscription
 * query is complete. getNewPurchaseDetails resets the processor's flows for "level.game.courses"
 * after each non-null purchase. addCourse takes a purchase token and product id and returns a
 * CommonResponse, with id "0" and message "failed" on any failure path.
 */
package level.game.feature_course_ad.data

import android.app.Activity

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

import level.game.feature_course_ad.domain.CourseRepo
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Status

class CoursePaymentHandler constructor(
    private val paymentProcessor: PaymentProcessor,
    private val userDataPreferences: UserDataRepository,
    private val revenueMapper: RevenueMapper,
    private val eventHelper: EventHelper,
    private val jwtBuilder: JwtBuilder,
    private val courseRepo: CourseRepo
) {

    suspend fun getOfferToken(): Pair<String, String> {
        // The result holds the product id first and the offer id second, which is the same order
        // getYearlyPlanPrice and launchPaymentFlow take them.
        val detailsList = revenueMapper.getOfferTokenForNewUser(5, true)
        return Pair(detailsList.productId, detailsList.offerId)
    }


    suspend fun getYearlyPlanPrice(productId: String, offerId: String): Flow<CourseProductDetails> = flow {
        // Nothing is emitted while the completion flag is false; each true value starts a
        // collection of that product's details.
        paymentProcessor.subsPaymentsQueryingCompleted.collect {
            if (it) {
                paymentProcessor.getProductDetails(productId)?.distinctUntilChanged()?.collect {
                    val regex = Regex("[,.]")
                    val list =
                        it.subscriptionOfferDetails
                    // The base price is taken from the first pricing phase of the last offer in
                    // the list.
                    val price: String? =
                        list?.last()?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
                    // Splits the whole-unit part of the price into its currency symbols and digits
                    val (currency, cost) = price?.substringBefore('.')?.let { input ->
                        val text = input.replace(regex, "")
                        val currency = StringBuilder()
                        val value = StringBuilder()

                        // Example: "$49.99" becomes "$49" after the cut at the dot, so currency is
                        // "$" and cost is "49"; "₹1,499.00" gives "₹" and "1499".
                        text.forEach { char ->
                            if (!char.isDigit()) {
                                currency.append(char)
                            } else {
                                value.append(char)
                            }
                        }
                        Pair(currency.toString(), value.toString())
                    } ?: Pair("", "")
                    val offerTokenPrice = list?.firstOrNull { it.offerId == offerId }
                    var freeTrial = false
                    var off = ""

                    // freeTrial is set whenever any offer in the list has the requested offerId;
                    // off is that offer's first-phase price text up to the dot.
                    if (offerTokenPrice != null) {
                        freeTrial = true
                        off = list?.last { it.offerId == offerId }?.pricingPhases?.pricingPhaseList?.getOrNull(
                            0
                        )?.formattedPrice?.substringBefore('.') ?: ""
                    }

                    // The offer price in whole units is the micros divided by 1,000,000 and
                    // truncated, so 749990000 becomes 749.
                    val priceAndCurrency = if (freeTrial) {
                        list?.last {
                            it.offerId == offerId
                        }?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.let {
                            (it.priceAmountMicros / 1000000).toInt()
                        } ?: 0
                    } else 0

                    // The shown discount is the currency followed by twice the cost, so "$" and
                    // "49" give "$98". A cost that is not numeric counts as 0.
                    val discount = currency + ((cost.toIntOrNull() ?: 0) * 2).toString()

                    // Example: a cost of 1499 and an offer price of 749 give (1499 − 749) / 1499 ×
                    // 100 = 50.03, which truncates to 50.
                    val discountPercentage =
                        if (freeTrial) ((((cost.toFloat() - priceAndCurrency) / cost.toFloat()) * 100).toInt()) else 0
                    // The currency code comes from the matched offer when there is a trial, and
                    // from the first offer otherwise.
                    val discountCurrency =
                        (if (freeTrial) list?.last { it.offerId == offerId } else list?.firstOrNull())?.pricingPhases?.pricingPhaseList?.getOrNull(
                            0
                        )?.priceCurrencyCode

                    emit(
                        CourseProductDetails(
                            it.productId,
                            discount,
                            if (freeTrial) off.replace(regex, "") else price ?: "",
                            freeTrial,
                            50,
                            discountPercentage,
                            offerId,
                            discountCurrency ?: ""
                        )
                    )
                }
            }
        }
    }

    /**
     * Each failure value from the processor is passed on unchanged.
     */
    suspend fun hasPaymentFailed(): Flow<Boolean> = flow {
        paymentProcessor.isPaymentFailed().collect {
            emit(it)
        }
    }

    suspend fun launchPaymentFlow(activity: Activity, productId: String, offerId: String) {
        // first() suspends until one stored user record is available; a null uuid is sent as an
        // empty string.
        val userDetails = userDataPreferences.data.first()
        paymentProcessor.launchBillingFlow(activity, productId, userDetails.uuid ?: "", offerId)
    }

    fun resetTheFlows(productId: String) {
        paymentProcessor.resetTheFlows(productId)
    }

    /**
     * The value, null included, is emitted before the reset, so collectors receive the purchase
     * before the processor's flows are cleared.
     */
    suspend fun getNewPurchaseDetails(): Flow<Purchase?> = flow {
        paymentProcessor.newPurchasesDetails.collect {
            emit(it)
            if (it != null) {
                paymentProcessor.resetTheFlows("level.game.courses")
            }

        }
    }


    suspend fun addCourse(
        productId: String,
        purchaseToken: String
    ): CommonResponse {

        // Only the first product-details value is used. A null flow gives null details, which
        // leads to the failed response.
        val details: ProductDetails? =
            paymentProcessor.getProductDetails(productId)?.distinctUntilChanged()?.first()

        return if (details != null) {

            // The price comes from the one-time offer details. If they are absent, the event and
            // JWT still go out with empty price text, a cost of 0 and an empty currency.
            val yearlySubPricing=details.oneTimePurchaseOfferDetails
            val yearlySubPrice=yearlySubPricing?.formattedPrice?:""
            val yearlySubCost=yearlySubPricing?.let { (it.priceAmountMicros / 1000000).toInt() }?:0
            val currency=yearlySubPricing?.priceCurrencyCode?:""


            val currentDate = Date()
            val calendar = Calendar.getInstance()
            calendar.time = currentDate
            // The end date is 30 calendar days after the current time, and Calendar rolls it into
            // the next month or year as needed.
            calendar.add(Calendar.DAY_OF_YEAR, 30)
            val afterOneMonth = calendar.time

            eventHelper.paymentEvent(
                planName = "Course",
                planPrice = yearlySubPrice,
                planINRPrice = yearlySubCost.toString(),
                planCurrency = currency,
                paymentStatus = EventHelper.PaymentStatus.IAP_SUCCESS,
                paymentScreen = "Course Details",
                extraParam = mapOf(
                    "state_date" to currentDate,
                    "end_date" to afterOneMonth

                )
            )

            // The purchase token is sent as both order_id and token, and the product id as both
            // transaction_id and product_id.
            val jwt=jwtBuilder.createJwt(
                customClaims = mapOf(

                    "order_id" to purchaseToken,
                    "transaction_id" to productId,
                    "priceAndCurrency" to yearlySubPrice,
                    "currency" to currency,
                    "plan_type" to "IAP",
                    "platform" to "1",
                    "status" to "CAPTURED",
                    "amount" to yearlySubCost,
                    "payment_method" to "Google Play",
                    "token" to purchaseToken,
                    "iap_id" to 9,
                    "device_type" to "1",
                    "product_id" to productId
                )
            )

        val resource=courseRepo.addShivaIap(jwt)

            when (resource.status) {

                Status.SUCCESS -> {


                    // A success status must carry data, because !! throws when it is null.
                    resource.data!!

                }

                else -> {
                    // Any status other than SUCCESS gives the same failed response as missing
                    // product details.
                    CommonResponse(
                        id = "0",
                        message = "failed",

                        )
                }
            }

        } else {
            CommonResponse(
                id = "0",
                message = "failed",

                )
        }
    }
}
