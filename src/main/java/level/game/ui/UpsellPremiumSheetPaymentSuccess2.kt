/*
 * Sends EventHelper the same successful yearly upsell payment event, built from the product's
 * price fields and an amount derived from its discounted price.
 */
package level.game.ui

import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.EventHelper

private class UpsellPremiumSheetPaymentSuccess2(
    private val discountedProductData: DiscountedProductData,
    private val eventHelper: EventHelper
) : (Double?) -> Unit {
    override fun invoke(amount: Double?) {
        // Discounted price scaled by the given factor, which defaults to 1
        val base = discountedProductData.discountedPrice?.toDoubleOrNull() ?: 0.0
        // With a price of "499", a factor of 2.0 gives 998.0, and a null factor gives 499.0.
        val amountDouble = (amount ?: 1.0) * base
        eventHelper.paymentEvent(
            "Yearly",
            discountedProductData.priceWIthCurrency ?: "",
            "${discountedProductData.discountedPrice}",
            discountedProductData.currency ?: "INR",
            EventHelper.PaymentStatus.Success,
            "Upsell Page",
            amountDouble
        )
    }
}
