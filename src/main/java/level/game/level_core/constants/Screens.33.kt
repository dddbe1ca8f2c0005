package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data object MilestoneScreen : Screens

    @Serializable
    data object LibraryStart : Screens

    @Serializable
    data object AssessmentChapterCompletionSummary : Screens

    @Serializable
    data object DailyQuizPracticeSummaryChapterSummary  : Screens

    @Serializable
    data object CompanyPageScreen : Screens

    @Serializable
    data object PersonalChallengeCompletionSummary: Screens

    @Serializable
    data class PersonalChallengesArticleScreen(val source: String = "") : Screens

    @Serializable
    data object PartnerChallengeInvite : Screens

    @Serializable
    data object StreakResultScreen: Screens

    @Serializable
    data object Sociogram: Screens

    @Serializable
    data object StartChallengeSuccessFromSearchChallenge: Screens

    @Serializable
    data object PendingPartnerInvitations: Screens

    @Serializable
    data object NoteTakingEducationScreen: Screens

    @Serializable
    data object DailyQuizEducationScreen: Screens

    @Serializable
    data object CoachStatusTest: Screens

    @Serializable
    data object SocialChallengeEducationScreen: Screens

    @Serializable
    data object BreathingBuddyScreen: Screens

    @Serializable
    data object LevelInsightsScreen: Screens

    /**
     * Default values let the screen be built without arguments, and a field missing from the
     * encoded form decodes to its default.
     */
    @Serializable
    data class StreakCommitmentScreen(val gainedXp: String = "") : Screens

    @Serializable
    data object PremiumUserArticleEducation: Screens

    @Serializable
    data class StreakLeaderboardScreen(val isFromPostActivity: Boolean = false) : Screens

    /**
     * Both fields have no default, so each must be supplied and present when decoding.
     */
    @Serializable
    data class WebViewScreen(
        val webViewUrl: String,
        val title: String,
    ) : Screens

    @Serializable
    data object UpsellPremiumScreen : Screens

    @Serializable
    data object TurnOnNotifScreen : Screens
}
