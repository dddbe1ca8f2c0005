package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data class HallOfFameProfileScreen(val userId: String) : Screens
    @Serializable
    data object HistoryScreen : Screens
    /**
     * All flags default to false, so HomeScreen() sets none of them.
     */
    @Serializable
    data class HomeScreen(
        val goToReminders: Boolean = false,
        val goToPayments: Boolean = false,
        val goToDiary: Boolean = false,
        val isFromDfad: Boolean = false
    ) : Screens
    @Serializable
    data object HonestAdScreen : Screens
    @Serializable
    data object HowToUse : Screens
}
