package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed, so the serializer knows every subtype without registering them.
 */
@Serializable
sealed interface Screens {

    //Breathwork
    @Serializable
    data object BreathworkParent : Screens

    @Serializable
    data object BreathworkListScreen : Screens

    /**
     * Every field has a default, so this screen can be built without arguments.
     */
    @Serializable
    data class BreathworkIapScreen(
        val daysOfCommitment: Int = 0,
        val gainedXp: String = "",
        val isFromDfad: Boolean = false,
        val isFromTodaysTask: Boolean = false,
        val rewardDate: String? = ""
    ) : Screens

}
