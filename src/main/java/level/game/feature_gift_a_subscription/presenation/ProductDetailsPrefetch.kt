package level.game.feature_gift_a_subscription.presenation

import level.game.level_core.data.PaymentProcessor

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

/** Loads the gift products of [offer] whose prices the gift page shows into [viewModel]'s state. */
internal suspend fun PaymentProcessor.fetchOfferPrices(offer: String, viewModel: GiftSubscriptionViewModel) {
    android.util.Log.d("GiftSubscription", "fetching prices of $offer")
    ProductDetailsPrefetch(viewModel).run()
}
