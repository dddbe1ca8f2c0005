package level.game.feature_gift_a_subscription.presenation

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

/**
 * Maps the selected quantity to its SKU and collects product state,
 * delegating the rest of the chain (purchase detection, save-gift calls) to per-step collectors.
 */
internal class ProductStateLoader(
    private val model: GiftSubscriptionViewModel,
    private val productId: String,
    private val event: GiftSubscriptionEvents,
) {
    suspend fun run() {
        val selectedAmountOfGifts = model._screenState.value.selectedAmountOfGifts
        // Any quantity other than 1, 5 or 10 falls back to the monthly one-time SKU.
        val mappingProductId = when (selectedAmountOfGifts) {
            1 -> "level.game.gift_six_months_qty1"
            5 -> "level.game.gift_six_months_qty5"
            10 -> "level.game.gift_six_months_qty10"
            else -> "level.game.monthly_onetime"
        }
        val productState = model.paymentProcessor.getProductState(mappingProductId)
        // The mapped SKU only picks which state flow to watch; the collector still receives the
        // original productId.
        productState.collect(ProductStateCollector(model, productId, event))
    }
}
