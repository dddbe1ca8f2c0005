package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * The only screen with an argument; omitting it gives false.
     */
    @Serializable
    data class AffirmationParent(val goToScratchScreen: Boolean = false) : Screens

    @Serializable
    data object AffirmationMainScreen : Screens

    @Serializable
    data object AffirmationCategoryScreen : Screens

    @Serializable
    data object AffirmationScratchScreen : Screens

    @Serializable
    data object BodyParent : Screens

    @Serializable
    data object BodyMainScreen : Screens

    @Serializable
    data object AudioPlayerScreen : Screens

    @Serializable
    data object AccountDeleteOptions: Screens

    @Serializable
    data object AccountDeleteReason: Screens

    @Serializable
    data object AccountDetails
}
