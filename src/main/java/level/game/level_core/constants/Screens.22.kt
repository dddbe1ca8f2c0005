package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    // Serializable holder for the parameters of the offline workout screen, with its default values.
    @Serializable
    data class OfflineWorkoutParent(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = ""
    ) : Screens
}
