package level.game.level_core.constants

import kotlinx.serialization.Serializable

// Screen destinations; each one is serializable.
@Serializable
sealed interface Screens  {

    @Serializable
    data class LanguageDetailsScreen(val languageId: String = "") : Screens

    /**
     * This destination carries no arguments, so one shared instance serves every navigation to it.
     */
    @Serializable
    data object LsmShopInfoScreen : Screens

    /**
     * Every field has a default, so callers pass only what they know; the nullable strings still
     * default to a non-null value.
     */
    @Serializable
    data class MediationPlayer(
        val activityId: String? = "",
        val roomId: String? = "",
        val isFromDownloads: Boolean = false,
        val subSection : String? = "",
        val imFrom: String?= "",
        val isFromDeeplink: Boolean = false,
        val journeyId: String? = "",
        val stageId: String? = "",
        val seriesId: String? = "",
        val isLastJourney: Boolean = false,
        val isLastStage: Boolean = false,
        val isLastSeries :Boolean = false,
        val journeyReward :Boolean = false
    ) : Screens

}
