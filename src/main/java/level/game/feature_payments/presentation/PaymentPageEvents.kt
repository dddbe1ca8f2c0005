/*
 * Lists every event a payment page can receive, for user actions and data loading; some carry a
 * product id, the Activity a purchase starts from, or an upsell's product and offer ids.
 */
package level.game.feature_payments.presentation

import android.app.Activity

sealed interface PaymentPageEvents {
    data class OnProductSelected(val productId: String) : PaymentPageEvents
    /**
     * isFromUpsell defaults to false, so an ordinary buy click passes only the activity.
     */
    data class OnBuyClicked(val activity: Activity, val isFromUpsell: Boolean = false) : PaymentPageEvents
    data object ToggleAllPlansVisibility : PaymentPageEvents
    data object LoadUiData: PaymentPageEvents
    data object LoadInAppProductDetails: PaymentPageEvents
    data object LoadSubsProductsDetails: PaymentPageEvents
    data object LoadFAQs: PaymentPageEvents
    data object LoadTestimonials: PaymentPageEvents
    data class SetUpsellData(val productId: String, val offerId: String) : PaymentPageEvents
}
