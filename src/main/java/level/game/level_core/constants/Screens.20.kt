package level.game.level_core.constants

import kotlinx.serialization.Serializable

@Serializable
sealed interface Screens {

    /**
     * Every field has a default, so decoding accepts input missing any of them.
     */
    @Serializable
    data class MusicPlayerScreen(
        val activityId : String = "",
        val musicCategory : String = "",
        val imFrom : String = "",
        val subSection : String = "",
        val isFromDeeplink : Boolean = false
    ) : Screens

    @Serializable
    data class MusicPlaylistDetails(
        val playlistName : String = "",
        val categoryThumbnailUrl : String = ""
    ) : Screens

}
