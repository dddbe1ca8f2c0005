/*
 * Logs a playlist button click and a page visit tagged with the category name, then opens the
 * playlist detail screen with the thumbnail URL Base64-encoded. Unlike OpenPlaylistDetails, it
 * adds these events and uses PlaylistNavOptions.
 */
package level.game.utils

import androidx.navigation.NavHostController

import java.util.Base64

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class OpenPlaylistWithEvents(private val eventHelper: EventHelper, private val navHostController: NavHostController) : (String, String) -> Unit {
    override fun invoke(categoryName: String, categoryThumbnailUrl: String) {
        // Both events carry categoryName as a third argument to identify which playlist was
        // chosen.
        eventHelper.buttonClickedEvent(
            "Playlist",
            "Music",
            categoryName
        )
        eventHelper.pageVisitEvent(
            "Playlist",
            "Music",
            categoryName
        )
        // The URL is encoded as UTF-8 bytes in the standard Base64 alphabet, which the detail
        // screen must reverse.
        val encodedStringBytes = Base64.getEncoder().encodeToString(
            categoryThumbnailUrl.toByteArray()
        )
        navHostController.safeNavigate(
            route = Screens.MusicPlaylistDetails(
                playlistName = categoryName,
                categoryThumbnailUrl = encodedStringBytes,
            ),
            builder = PlaylistNavOptions

        )
    }
}
