package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
sealed interface Screens {

    /**
     * A missing reward decodes as an empty string, but an explicit null stays null.
     */
    @Serializable
    data class WorkoutVideoEndScreen(val reward: String? = "") : Screens

}
