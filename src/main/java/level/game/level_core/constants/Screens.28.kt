package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data class ReferralScreen(val isFromDeeplink: Boolean = false): Screens

    @Serializable
    data object ProfileVerifyScreen: Screens

    @Serializable
    data object ProfileEditScreen: Screens

    @Serializable
    data object ProfileMainScreen : Screens

    @Serializable
    data object ProfileParent : Screens

    @Serializable
    data object ReferralPaymentHistory: Screens

    @Serializable
    data object ReminderNavigation : Screens

    @Serializable
    data object ReminderListScreen : Screens

    /**
     * Defaults to an empty string, not null, so a missing id decodes as "" and only an explicit
     * null gives null.
     */
    @Serializable
    data class PurchasedIapDetails(val id: String? = "") : Screens
}
