/*
 * Maps subscription product ids to fixed display text, prices, discounts and durations, and reads
 * the price, currency and formatted price from Play Billing ProductDetails. Each price reader
 * branches on the product type. One-time products read the product's oneTimePurchaseOfferDetails,
 * and subscriptions read the first pricing phase of the offer passed in. When data is missing,
 * these readers fall back to an empty string or zero, except getPriceWithSymbol, which returns
 * null. getOfferType chooses between a seasonal offer, a user-segmentation offer or no offer,
 * based on the offer list.
 */
package level.game.feature_payments.data

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

class ProductDetailsInfoGetter() {
    /**
     * Unknown ids yield an empty string here, as they do in getProductDescription.
     */
    fun getProductTitle(productId: String): String =
        when (productId) {
            "level.game.annual" -> "Annual Plan"
            "level.game.monthly" -> "Monthly Plan"
            "level.game.halfyear" -> "Six Months Plan"
            else -> ""
        }

    fun getSpecialDescription(productId: String): String =
        when (productId) {
            "level.game.halfyear" -> "MOST POPULAR"
            "level.game.annual" -> ""
            else -> ""
        }

    /**
     * These are fixed per-id values that are not read from ProductDetails, and unknown ids give 0.
     */
    fun getDisplayPrice(productId: String): Int =
        when (productId) {
            "level.game.annual" -> 2388
            "level.game.monthly" -> 499
            "level.game.halfyear" -> 1560
            else -> 0
        }

    /**
     * Every id other than the half-year and annual ones, unknown ids included, gets 15.
     */
    fun getDiscount(productId: String): Int =
        when (productId) {
            "level.game.halfyear" -> 30
            "level.game.annual" -> 50
            else -> 15
        }

    /**
     * The half-year id gives 6 and the annual id gives 12, while any other id, known or not, gets
     * 1.
     */
    fun getDuration(productId: String): Int =
        when (productId) {
            "level.game.halfyear" -> 6
            "level.game.annual" -> 12
            else -> 1
        }

    /**
     * Any type other than INAPP, subscriptions included, maps to RECURSIVE.
     */
    fun getPricingType(type: String): String =
        if (type == BillingClient.ProductType.INAPP) "ONE_TIME" else "RECURSIVE"

    // Strips digits and separators from the formatted price, leaving the currency symbol
    fun getPriceSymbol(
        type: String,
        productDetails: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails?
    ): String = if (type == BillingClient.ProductType.INAPP) {
        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
        oneTimePurchaseOfferDetails?.formattedPrice?.filter { !it.isDigit() && it != '.' } ?: ""
    } else {
        // Only the first pricing phase is read, so later phases of the offer are ignored.
        offerDetails?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
            ?.filter { !it.isDigit() && it != '.' && it != ',' } ?: ""
    }

    fun getCurrency(
        type: String,
        productDetails: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails?
    ): String = if (type == BillingClient.ProductType.INAPP) {
        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
        oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
    } else {
        offerDetails?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode ?: ""
    }


    fun getPrice(
        type: String,
        productDetails: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails?
    ): Double = if (type == BillingClient.ProductType.INAPP) {
        // Micros are divided by one million, so 4990000 micros gives 4.99, and missing details
        // give 0.0.
        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
        (oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L).toDouble() / 1000000
    } else {
        (offerDetails?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            ?: 0L).toDouble() / 1000000
    }

    fun getPriceWithSymbol(
        type: String,
        productDetails: ProductDetails,
        subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails?
    ): String? = if (type == BillingClient.ProductType.INAPP) {
        val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
        // The store-formatted string is returned unchanged, or null when the details or phase are
        // absent.
        oneTimePurchaseOfferDetails?.formattedPrice
    } else {
        subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
    }


    fun getProductDescription(productId: String): String =
        when (productId) {
            "level.game.annual" -> "(Paid Annually)"
            "level.game.monthly" -> "(Paid Monthly)"
            "level.game.halfyear" -> "(Paid Half Yearly)"
            else -> ""
        }

    fun calculateProductPercentage(realPrice: Int, offerPrice: Int): Int {
        // For realPrice 2388 and offerPrice 1560, 1560/2388*100 is 65.3, which truncates to 65, so
        // 35 is returned.
        val res = 100 - (offerPrice.toDouble() / realPrice * 100).toInt()
        return res
    }

    fun getOfferType(
        offerTokenAsPerUserSegmentation: String,
        isRecommendedPlan: Boolean,
        subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ): OfferTypes {
        // A seasonal offer is any named offer other than the segmentation one that isn't a regular "offer"
        val seasonalOffer = subscriptionOfferDetails?.find { subscriptionOfferDetails ->
            subscriptionOfferDetails.offerId != null && subscriptionOfferDetails.offerId != offerTokenAsPerUserSegmentation && !subscriptionOfferDetails.offerId?.contains(
                "offer"
            )!!
        }
        // A seasonal offer is chosen only when the product has more than one offer.
        if (seasonalOffer != null && subscriptionOfferDetails?.size!! > 1) {
            return OfferTypes.Seasonal(seasonalOffer.offerToken)
        }


        // Otherwise the segmentation token passed in is returned as given, but only for a
        // recommended plan with more than one offer.
        return if (subscriptionOfferDetails?.size!! > 1 && isRecommendedPlan) {
            OfferTypes.UserSegmentation(offerTokenAsPerUserSegmentation)
        } else {
            OfferTypes.NONE
        }
    }
}
