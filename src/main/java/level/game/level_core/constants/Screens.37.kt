package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens{
    /**
     * Every field has a default, so callers may pass only the arguments they have.
     */
    @Serializable
    data class WorkoutVideoParent(
        val activityId: String? = "",
        val activityXp: String? = "",
        val videoTitle: String? = "",
        val videoUrl: String? = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String? = "",
        val subSection: String? = "",
        val category: String? = ""
    ): Screens
}
