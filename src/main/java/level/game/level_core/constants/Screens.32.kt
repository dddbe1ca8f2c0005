package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * Defaults allow construction with no arguments.
     */
    @Serializable
    data class SleepPlayerScreen(
        val activityId: String = "",
        val imFrom: String = "",
        val subSection: String = "",
        val isFromDeeplink: Boolean = false
    ) : Screens


    @Serializable
    data object SleepSeriesScreen : Screens

    @Serializable
    data object SleepStoriesScreen : Screens

    @Serializable
    data object SplashScreen : Screens

    @Serializable
    data object StarterKitsScreen : Screens

    @Serializable
    data object StepsScreen: Screens
}
