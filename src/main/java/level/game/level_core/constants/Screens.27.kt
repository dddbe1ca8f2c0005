package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data object PostActivityAffirmation: Screens

    @Serializable
    data class PostActivityStartCommitment(
        val isFromCommitment: Boolean = false,
        val gainedXp: String = ""
    ): Screens

    /**
     * All fields have defaults, so this can be built without arguments.
     */
    @Serializable
    data class PostActivityWorkout(
        val activityId: String? = "",
        val gainedXp: String = "",
        val activityType: Int = 2,
        val activityTime: String? = ""
    ): Screens

    @Serializable
    data object ProfileDeleteScreen: Screens

}
