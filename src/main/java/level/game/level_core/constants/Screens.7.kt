package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * Omitted fields default to empty strings, but an explicit null stays null, so readers must
     * handle both.
     */
    @Serializable
    data class CoursePurchaseSuccessScreen(
        val premiumMembershipTill: String? = "",
        val premiumTitle: String? = "",
        val premiumSubTitle: String? = "",
    ) : Screens

    @Serializable
    data object CourseUserDetailsScreen : Screens

    @Serializable
    data object DeleteAccountReason : Screens

    @Serializable
    data object DiaryAddCategory : Screens

    @Serializable
    data object DiaryDisplayScreen : Screens

}
