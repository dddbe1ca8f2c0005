package level.game.level_core.constants

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so every subtype is encodable as a route.
 */
@Serializable
sealed interface Screens {
    @Serializable
    data object GroupMeditationInfoScreen : Screens
    @Serializable
    data class GroupMeditationParent(
        val meditationId: String,
        val meditationName: String,
        val meditationXpPoints: Int,
        val meditationUrl: String,
    )

    @Serializable
    data object GroupMeditationHostWaitingScreen: Screens
    /**
     * roomId defaults to an empty string; null only when passed explicitly.
     */
    @Serializable
    data class GroupMediationChatScreen(val roomId:String? = ""): Screens
}
