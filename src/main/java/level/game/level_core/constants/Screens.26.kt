package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    /**
     * Every field has a default, so decoding tolerates absent keys.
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
        val isFromIap: Boolean = false,
    ) : Screens
}
