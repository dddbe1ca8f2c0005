package level.game.feature_gift_a_subscription.presenation

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.PaymentProcessor

/**
 * Only continues when a purchase arrived while the screen state was unpurchased, or when the
 * payment had already failed; then listens for a new Purchase and saves the gift.
 */
internal class ProductStateCollector(
    private val model: GiftSubscriptionViewModel,
    private val productId: String,
    private val event: GiftSubscriptionEvents,
) : FlowCollector<PaymentProcessor.ProductState> {

    override suspend fun emit(value: PaymentProcessor.ProductState) {
        Log.d("product state", "product state $value")

        val wasUnpurchased = value == PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED &&
            model._screenState.value.currentPaymentState == PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED
        // Once the screen is in PAYMENT_FAILED, any emitted state continues the chain, so a retry
        // can still save the gift.
        val wasFailed = model._screenState.value.currentPaymentState == PaymentProcessor.ProductState.PAYMENT_FAILED

        if (wasUnpurchased || wasFailed) {
            val newPurchasesFlow = model.paymentProcessor.newPurchasesDetails
            // Without a purchases flow, the state is only logged.
            if (newPurchasesFlow != null) {
                // Collecting here suspends this emit until the purchases flow completes, so later
                // product states wait behind it.
                newPurchasesFlow.collect(
                    SaveGiftPurchaseCollector(model, productId, event, value),
                )
            }
        }
    }
}
