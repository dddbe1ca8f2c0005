package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    @Serializable
    data class SearchScreen(
        val activityType: Int = 0,
        val selectedCategory: String = ""
    ) : Screens

    @Serializable
    data object SeeAllScreen : Screens

    @Serializable
    data object SeriesAudioPlayer : Screens
}
