package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * Nullable strings here default to "" rather than null, except journeySeriesId, so callers
     * must handle both empty and null.
     */
    @Serializable
    data class PostActivity(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = "",
        val isLastStage: Boolean = false,
        val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false,
        val journeyId: String? = "",
        val stageUrl: String? = "",
        val stageText: String? = "",
        val journeyName: String? = "",
        val isFromDfad: Boolean = false,
        val journeySeriesId: String? = null,
        val isFromIap: Boolean = false
    ) : Screens

    @Serializable
    data class PaymentParent(
        val isFromFreeTrial: Boolean = false,
        val imFrom: String = ""
    ):Screens

    /*PAYMENTS*/
    @Serializable
    data object PaymentsScreen:Screens

    @Serializable
    data object PaymentPendingScreen:Screens

    @Serializable
    data object PaymentSuccessScreen:Screens

    @Serializable
    data object PersonalCoachScreen:Screens
}
