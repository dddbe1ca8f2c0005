package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    val isFullScreen:Boolean
        get() = false
    val isLevelUp:Boolean
        get() = false


    @Serializable
    object Main : Screens {
        /**
         * Only screen here overriding isFullScreen; all others report false.
         */
        override val isFullScreen: Boolean
            get() = true
    }

    @Serializable
    object HomeScreen: Screens

    @Serializable
    object DailyLogs: Screens

    /**
     * Every field has a default, so it can be built without arguments; coachName also accepts
     * null.
     */
    @Serializable
    data class WorkoutVideoPlayer(
        val activityId: String = "",
        val activityXp: String="",
        val videoTitle: String = "",
        val videoUrl: String = "",
        val imFrom: String="",
        val subSection: String="",
        val category: String="",
        val coachName: String?="",
        val isFromDownloads: Boolean = false
    ) : Screens

    @Serializable
    data object WorkoutVideoStartScreen: Screens

}
