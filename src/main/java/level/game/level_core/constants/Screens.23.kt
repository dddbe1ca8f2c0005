package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization can encode each screen below polymorphically.
 */
@Serializable
sealed interface Screens {

    /**
     * Every field has a default, so this screen can be created without arguments.
     */
    @Serializable
    data class OfflineWorkoutPlayer(
        val activityId: String = "",
        val activityXp: String = "",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val isFromDownloads: Boolean = false,
        val imFrom: String = "",
        val subSection: String = "",
        val category: String = "",
        val coachName: String = "",
    ) : Screens


    @Serializable
    data object OfflineWorkoutVideoEndScreen : Screens

    @Serializable
    data object OfflineWorkoutVideoStartScreen : Screens

}
