/*
 * Ends the purchase chain: each non-null Purchase from the new-purchases flow is saved as gift
 * data, together with the product id and the product state that started this collection.
 */
package level.game.feature_gift_a_subscription.presenation

import android.content.Context

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.flow.FlowCollector

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.PaymentProcessor

/** Last step of the chain — fires saveGiftData once a new Purchase arrives. */
internal class SaveGiftPurchaseCollector(
    private val model: GiftSubscriptionViewModel,
    private val productId: String,
    private val event: GiftSubscriptionEvents,
    private val prodState: PaymentProcessor.ProductState,
) : FlowCollector<Purchase?> {

    override suspend fun emit(value: Purchase?) {
        // Null emissions are skipped.
        if (value != null) {
            // Requires the event to be OnBuyClicked, whose activity becomes the Context that
            // saveGiftData receives.
            val activity = (event as GiftSubscriptionEvents.OnBuyClicked).activity
            model.saveGiftData(productId, value, activity as Context, prodState)
        }
    }
}
