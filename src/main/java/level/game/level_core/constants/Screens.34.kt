package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens{
    @Serializable
    data object WorkoutAffirmationScreen: Screens

    @Serializable
    data class WorkoutDetailsScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false,
        val isFromDownloads: Boolean = false
    ): Screens

    @Serializable
    data object WhatsappCommunityScreen : Screens

    @Serializable
    data class WorkoutCategoryDetails(
        val category: String
    ) : Screens

    @Serializable
    data object WidgetInfoScreen: Screens
}
