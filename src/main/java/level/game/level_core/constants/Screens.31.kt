package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data object SleepParent : Screens

    /**
     * Both flags default to false, so callers may omit them.
     */
    @Serializable
    data class SetAReminderScreen(
        val forEdit: Boolean = false,
        val isFromDfad: Boolean = false
    ) : Screens

    @Serializable
    data object SevenDayFreeTrialScreen : Screens

    @Serializable
    data object SettingsScreen : Screens

    @Serializable
    data object SleepMainScreen : Screens

    @Serializable
    data object SleepMeditationScreen : Screens

    @Serializable
    data object SleepMusicScreen : Screens
}
