package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    // ── Group Meditation ─────────────────────────────────────────────
    @Serializable
    data class GroupMeditationWaitingScreen(
        val roomId: String? = "",
        val hostId: String? = ""
    ) {
        /**
         * A null id prints as "null", while the default empty string prints nothing after
         * "roomId=".
         */
        override fun toString(): String {
            return "GroupMeditationWaitingScreen(roomId=$roomId, hostId=$hostId)"
        }
    }

    // ── Hall of Fame ─────────────────────────────────────────────────
    @Serializable
    data object HallOfFameParent : Screens

    @Serializable
    data object HallOfFameMainScreen : Screens

    @Serializable
    data class HallOfFameListScreen(
        val backgroundColor: Int,
        val fadeColor: Int,
        val streakStart: Int,
        val streakEnd: Int,
        val badge: String
    ) : Screens

}
