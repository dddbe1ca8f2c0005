/*
 * One discounted product offer: the percent off, both prices as strings, and the product, offer,
 * country and currency details.
 */
package level.game.level_core.data

data class DiscountedProductData (
    val discountPercent: Int,
    val discountedPrice: String,
    val actualPrice: String,
    val productId: String,
    val offerId: String,
    val priceWIthCurrency: String,
    val countryCode: String,
    val currency: String
)
