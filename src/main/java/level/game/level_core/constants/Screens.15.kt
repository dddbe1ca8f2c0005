package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    @Serializable
    data class InsightsParent(val fromLeagueIntro: Boolean = false, val goToMyActivity: Boolean = false) : Screens

    /**
     * Defaults let decoding succeed when these fields are absent.
     */
    @Serializable
    data class JourneyFeedbackScreen(
        val journeyId: String? = "", val isLastJourney: Boolean = false,
        val isLastSeries: Boolean = false, val journeyReward: Boolean = false,
        val isLastStage: Boolean = false, val seriesId: String? = ""
    ) : Screens
}
