/*
 * Carries a product id with its formatted price, currency code and amount.
 */
package level.game.feature_iap.data

data class IapProductData(
    val productId: String,
    val priceWithCurrency: String,
    val currencyCode: String,
    val amount: Int
)
