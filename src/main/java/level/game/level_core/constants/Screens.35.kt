package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {
    object Onboarding : Screens

    object MainAppPage : Screens

    /**
     * Every field has a default, so decoding still succeeds when any of them is absent.
     */
    @Serializable
    data class WorkoutSeriesDetailsScreen(
        val seriesId : String = "",
        val imFrom : String = "",
        val subSection : String = "",
        val isFromDeeplink: Boolean = false,
    ) : Screens

    @Serializable
    data class WorkoutPostActivityStartCommitment(
        val gainedXp : String = "",
    ) : Screens

}
