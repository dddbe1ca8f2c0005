package level.game.level_core.constants

import kotlinx.serialization.Serializable

// Navigation destinations. The in-app purchase screen types below are each a serializable
// data type that implements Screens.
@Serializable
sealed interface Screens {

    @Serializable data object IapNavigation: Screens
    /**
     * The default lets this destination be built without passing an id.
     */
    @Serializable data class IapDetails(val id: String = ""): Screens
    /**
     * No default here, so every review route must supply iapId.
     */
    @Serializable data class IapReviewScreen(val iapId: String): Screens
    @Serializable data object IapPurchaseSuccessfulScreen: Screens
    @Serializable data object IapPurchaseFailedScreen: Screens
    @Serializable data class IapBadgeScreen(val iapId: String): Screens
}
