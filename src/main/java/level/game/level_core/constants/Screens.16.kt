package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    // ---
    // Core
    // ---
    @Serializable
    data object RootScreen : Screens

    @Serializable
    data object AppDetailsScreen : Screens

    @Serializable
    data object AuthScreen : Screens

    @Serializable
    data object ConstructorScreenRoot : Screens

    @Serializable
    data class JourneyIntroScreen (
        val journeyId: String = "",
    ) : Screens

    /**
     * Every field has a default, so this screen can be created with no arguments.
     */
    @Serializable
    data class JourneyMilestoneScreen (
        val isLastJourney: Boolean = false,
        val stageUrl: String = "",
        val stageText: String = "",
        val journeyName: String = "",
        val journeyId: String = "",
        val stageId: String = "",
        val forShareOnly: Boolean = false
    ) : Screens
}
