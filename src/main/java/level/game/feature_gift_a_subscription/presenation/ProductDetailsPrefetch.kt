package level.game.feature_gift_a_subscription.presenation

/** Fetches product details for the six-month gift SKUs (qty 1 and 5). */
internal class ProductDetailsPrefetch(private val model: GiftSubscriptionViewModel) {

    suspend fun run() {
        val productIds = listOf("level.game.gift_six_months_qty1", "level.game.gift_six_months_qty5")
        // Fetched one after another; the second request starts only after the first call returns.
        for (productId in productIds) {
            model.getProductDetailsFromFlowToList(productId)
        }
    }
}
