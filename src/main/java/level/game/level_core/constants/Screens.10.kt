package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {


    @Serializable
    data class GiftSubscriptionTemplateScreen(
        val isInEditMode: Boolean = false,
        val orderId: String = "",
        val selectedImageUrl: String = "",
        val selectedCustomMessage: String = "",
    ) : Screens
    @Serializable
    data object GiftSubscriptionRedeemScreen : Screens
    @Serializable data class GiftSubscriptionPaymentSuccessfulScreen(val isOrderDetails: Boolean = false) : Screens
}
