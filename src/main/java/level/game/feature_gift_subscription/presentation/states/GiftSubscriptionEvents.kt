/*
 * Declares the closed set of events the gift subscription screen can send, each either a data
 * class carrying its inputs or a payload-free object. Because the interface is sealed, a when over
 * an event can cover every case without an else branch. Several events carry a Context or Activity
 * with their data, and SaveTemplateChanges carries success and failure callbacks so the sender
 * learns the outcome.
 */
package level.game.feature_gift_subscription.presentation.states

import android.app.Activity
import android.content.Context
import android.graphics.Picture
import level.game.feature_gift_subscription.data.GiftHistoryItem

sealed interface GiftSubscriptionEvents {
    /**
     * Data class equality here compares the two lambdas as objects, not by what they do, so events
     * holding different callback instances differ.
     */
    data class SaveTemplateChanges(
        val orderId: String,
        val context: Context,
        val onSuccess: () -> Unit,
        val onFailure: () -> Unit
    ) : GiftSubscriptionEvents

    data class LoadOrderDetailsData(
        val context: Context,
        val orderDetails: GiftHistoryItem
    ) : GiftSubscriptionEvents

    data class LoadEditTemplate(
        val context: Context,
        val imageUrl: String,
        val customMessage: String,
        val orderId: String
    ) : GiftSubscriptionEvents


    data class LoadTemplates(
        val context: Context
    ) : GiftSubscriptionEvents

    data class LoadPurchasedGifts(
        val context: Context
    ) : GiftSubscriptionEvents

    data class OnBuyClicked(val activity: Activity) : GiftSubscriptionEvents

    /**
     * An object has a single instance, so it can be sent and matched without allocating a new
     * event each time.
     */
    object LoadProducts : GiftSubscriptionEvents
    data class OnCouponCodeRedeemClicked(
        val context: Context,
    ) : GiftSubscriptionEvents
    data class OnGiftAmountChanged(val amount: Int) : GiftSubscriptionEvents
    data class OnTemplateSelected(val templateUrl: String) : GiftSubscriptionEvents
    data class OnCustomizedMessageChanged(val message: String) : GiftSubscriptionEvents
    data class OnCouponCodeChanged(val couponCode: String) : GiftSubscriptionEvents
    data class OnGiftCardsVisibilityToggled(val isOpen: Boolean, ) : GiftSubscriptionEvents
    data class OnGiftCardShared(
        val picture: Picture,
        val context: Context,
        val textToShare: String
    ) : GiftSubscriptionEvents
    // Event to reset the failed payment state
    object ResetFailedPaymentState : GiftSubscriptionEvents
    // Event to reset the success payment state
    object ResetPaymentState : GiftSubscriptionEvents
    object IdleCouponState : GiftSubscriptionEvents
    object ResetState : GiftSubscriptionEvents
}
