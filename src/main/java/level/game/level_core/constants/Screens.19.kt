package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * A data object has no properties, so only its type is written when serialized.
     */
    @Serializable
    data object MindMainScreen : Screens

    @Serializable
    data object MusicListScreen : Screens

    @Serializable
    data object MusicParent : Screens

    // Every property has a default, so each one may be left out of the serialized form.
    @Serializable
    data class MediationPlayer(
        val activityId: String? = null,
        val roomId: String? = null,
        val isFromDownloads: Boolean = false,
        val subSection: String? = null,
        val imFrom: String? = null,
        val isFromDeeplink: Boolean = false,
        val journeyId: String? = null,
        val stageId: String? = null,
        val seriesId: String? = null,
        val isLastJourney: Boolean = false,
        val isLastStage: Boolean = false,
        val isLastSeries: Boolean = false,
        val journeyReward: Boolean = false
    ) : Screens

}
