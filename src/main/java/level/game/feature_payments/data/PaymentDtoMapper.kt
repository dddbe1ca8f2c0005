/*
 * Converts a Play Billing ProductDetails into a ProductCardDetails for a plan card. An offer type
 * is first resolved from the segmentation token and a product-id match. That type then selects the
 * offer whose pricing feeds the getter's price strings, the offer id, the discounted price and the
 * discount percent. The real price always comes from the last offer's first pricing phase, and the
 * display texts come from a ProductDetailsInfoGetter.
 */
package level.game.feature_payments.data

import android.util.Log

import com.android.billingclient.api.ProductDetails

import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_resources.R

/**
 * Only whether productIdAsPerUserSegmentation equals this product's id reaches getOfferType,
 * passed as a boolean alongside the token and the offer list.
 */
fun ProductDetails.toDisplayingCard(
    offerTokenAsPerUserSegmentation: String,
    productIdAsPerUserSegmentation: String
): ProductCardDetails {
    val getter = ProductDetailsInfoGetter()

    val offerType = getter.getOfferType(
        offerTokenAsPerUserSegmentation,
        this.productId == productIdAsPerUserSegmentation,
        this.subscriptionOfferDetails
    )

    // Is Offer available for this product
    val isOffer = offerType != OfferTypes.NONE

    // offerType holds a single variant, so at most one of these two flags is true, and NONE leaves
    // both false.
    val prefillOfferOn = (offerType is OfferTypes.Seasonal)
    val prefillOfferOnAvailableForSegmentation = (offerType is OfferTypes.UserSegmentation)

    val offerPriceOffer = when {
        // Seasonal picks the first offer whose id differs from the segmentation token; the chosen
        // offer drives planPrice, priceSymbol, priceWithSymbol and currency.
        prefillOfferOn ->
            subscriptionOfferDetails
                ?.find { it.offerId != offerTokenAsPerUserSegmentation }

        prefillOfferOnAvailableForSegmentation -> {
            // Without a token the last offer is taken; last() throws on an empty list, while a
            // null list yields null.
            if (offerTokenAsPerUserSegmentation.isEmpty()) {
                subscriptionOfferDetails?.last()
            } else {
                subscriptionOfferDetails
                    ?.find { it.offerId == offerTokenAsPerUserSegmentation }
            }
        }
        // If there are no offers,
        // we take the last offer details
        offerType is OfferTypes.NONE -> subscriptionOfferDetails?.last()

        else -> {
            null
        }
    }

    // Unlike the price-offer selection above, the segmentation branch here matches on the token
    // even when the token is empty.
    val offerId = when {
        prefillOfferOn ->
            subscriptionOfferDetails
                ?.find { it.offerId != offerTokenAsPerUserSegmentation }
                ?.offerId

        prefillOfferOnAvailableForSegmentation ->
            subscriptionOfferDetails
                ?.find { it.offerId == offerTokenAsPerUserSegmentation }
                ?.offerId

        offerType is OfferTypes.NONE -> subscriptionOfferDetails?.last()?.offerId
        else -> null
    }

    // Raw item
    val item = subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.getOrNull(0)

    // Real Price
    val price = item?.let {
        (it.priceAmountMicros / 1000000).toInt()
    } ?: 0
    // Discounted Price
    val discountedPrice = when {
        // Micros are divided by 1,000,000 as Longs before toInt, so fractions are dropped:
        // 149990000 micros becomes 149.
        prefillOfferOn -> subscriptionOfferDetails
            ?.find { it.offerId != offerTokenAsPerUserSegmentation }
            ?.pricingPhases
            ?.pricingPhaseList
            ?.getOrNull(0)
            ?.let {
                (it.priceAmountMicros / 1000000).toInt()
            }
            ?: 0

        prefillOfferOnAvailableForSegmentation -> {
            if (offerTokenAsPerUserSegmentation.isEmpty()) {
                0
            } else {
                // last with a predicate throws NoSuchElementException if no offer id equals the
                // token, whereas find would return null.
                subscriptionOfferDetails
                    ?.last { it.offerId == offerTokenAsPerUserSegmentation }
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.getOrNull(0)
                    ?.let {
                        (it.priceAmountMicros / 1000000).toInt()
                    } ?: 0
            }
        }

        offerType is OfferTypes.NONE -> 0
        else -> 0
    }

    // The percent that follows subtracts the discounted price from the real one: a price of 1000
    // and a discounted price of 700 give 300 / 1000 * 100 = 30, truncated by toInt.
    Log.d(
        "PaymentDtoMapper",
        "Real price is $price and offer price is $discountedPrice"
    )

    // Discount Percent Calculation
    val discountPercent = if (isOffer && offerTokenAsPerUserSegmentation > "") {
        (((price.toFloat() - discountedPrice) / price.toFloat()) * 100).toInt()
    } else {
        0
    }

    // isRecommendedPlan is true only for the segmentation offer type, and imageId falls back to 0
    // for any product id other than the three listed.
    return ProductCardDetails(
        productId = productId,
        planPrice = getter.getPrice(productType, this, offerPriceOffer),
        planCutThroughPrice = getter.getDisplayPrice(productId),
        priceSymbol = getter.getPriceSymbol(productType, this, offerPriceOffer).orEmpty(),
        planName = getter.getProductTitle(productId),
        pricingType = getter.getPricingType(productType),
        priceWithSymbol = getter.getPriceWithSymbol(productType, this, offerPriceOffer).orEmpty(),
        planDescription = getter.getProductDescription(productId),
        specialFeature = getter.getSpecialDescription(productId),
        discount = getter.getDiscount(productId),
        imageId = when (productId) {
            "level.game.annual" -> R.drawable.yearly_plan_icon
            "level.game.monthly" -> R.drawable.monthly_plan_icon
            "level.game.halfyear" -> R.drawable.half_yearly_plan_icon
            else -> 0
        },
        duration = getter.getDuration(productId),
        offerDiscount = discountPercent,
        isOfferAvailable = isOffer,
        currency = getter.getCurrency(productType, this, offerPriceOffer),
        isRecommendedPlan = prefillOfferOnAvailableForSegmentation,
        realPrice = price,
        offerId = offerId.orEmpty(),
        discountPrice = discountedPrice
    )
}
