package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens{

    /**
     * seriesId and activityId default to empty strings; null is a distinct value.
     */
    @Serializable
    data class JourneyRatingPage(
        val imageUrl: String = "",
        val seriesName: String = "",
        val coachName: String = "",
        val journeyId: String = "",
        val seriesId: String? = "",
        val activityId: String? = ""
    ): Screens

    @Serializable
    data object LSMShopCouponsScreen : Screens

    @Serializable
    data class JourneyScreen(val journeyId: String = ""): Screens

}
