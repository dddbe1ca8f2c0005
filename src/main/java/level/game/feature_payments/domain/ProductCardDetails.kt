/*
 * Immutable holder for one purchasable plan's display and pricing values; the defaults let callers
 * leave out offer, recommendation, currency and discount fields.
 */
package level.game.feature_payments.domain

/**
 * Only planPrice is a Double, while the cut-through, real and discount prices are Ints. Currency
 * defaults to "INR".
 */
data class ProductCardDetails(
    val productId: String,
    val planPrice: Double,
    val planCutThroughPrice: Int,
    val priceSymbol: String,
    val planName: String,
    val pricingType: String,
    val priceWithSymbol: String,
    val planDescription: String,
    val specialFeature: String,
    val discount: Int,
    val imageId: Int,
    val duration: Int,
    val offerDiscount: Int = 0,
    val isOfferAvailable: Boolean = false,
    val currency: String = "INR",
    val offerId: String = "",
    val isRecommendedPlan: Boolean = false,
    val realPrice: Int = 0,
    val applicableOfferId: String = "",
    val discountPrice: Int = 0
)
