package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    object MainScreen : Screens

    @Serializable
    object SplashScreen : Screens

    @Serializable
    object LogInScreen : Screens

    @Serializable
    data class EmailVerificationScreen(val email: String = "") : Screens

    @Serializable
    data class ResetPasswordScreen(val email: String = "") : Screens

    @Serializable
    object NewPasswordScreen : Screens

    @Serializable
    object StartMeditationScreen : Screens

    @Serializable
    object PrimaryRegistrationScreen : Screens

    @Serializable
    object MeditationsRerouteScreen : Screens

    /**
     * startPage defaults too, so the tab screen can be opened without choosing a page.
     */
    @Serializable
    data class MeditationsTabScreen(val startPage: String = "") : Screens

    @Serializable
    object StartMeditationGoalsScreen : Screens

    @Serializable
    object StartMeditationDeepnessScreen : Screens

    @Serializable
    object StartMeditationExperienceScreen : Screens

    @Serializable
    object HomeScreen : Screens

    @Serializable
    object LogInSplashScreen : Screens

    @Serializable
    object FinishingStartMeditationScreen : Screens

    @Serializable
    object CompletedScreen : Screens

    /**
     * A data object gives a toString of just its name, unlike the plain objects above.
     */
    @Serializable
    data object MySubscriptionMainScreen : Screens

    @Serializable
    data object MySubscriptionParent : Screens

    @Serializable
    data object MyAccount

    @Serializable
    data object NotificationPreferences : Screens

    @Serializable
    data class MusicSmallPlayer(val musicCategory: String = "")

    @Serializable
    object DailyMeditationScreen : Screens

    @Serializable
    data object OfflineSleepPlayer : Screens

    @Serializable
    data object OfflineAudioMeditationPlayer : Screens

    @Serializable
    data object OfflineMusicPlayer : Screens

    @Serializable
    data object OfflineWorkoutDetailsScreen : Screens
}
