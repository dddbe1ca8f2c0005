/*
 * Opens a playlist's detail screen with the category name as the title. The category URL is passed
 * as Base64 text, and the navigation reuses a matching top entry.
 */
package level.game.utils

import androidx.navigation.NavHostController

import java.util.Base64

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenPlaylistDetails(private val navHostController: NavHostController) : (String, String) -> Unit {
    override fun invoke(categoryName: String, categoryUrl: String) {
        // The URL's UTF-8 bytes are encoded with the standard Base64 alphabet, so the receiving
        // screen must decode it the same way before use.
        val encodedStringBytes = Base64.getEncoder().encodeToString(
            categoryUrl.toByteArray()
        )
        navHostController.safeNavigate(
            route = Screens.MusicPlaylistDetails(
                playlistName = categoryName,
                categoryThumbnailUrl = encodedStringBytes,
            ),
            builder = PlaylistDetailsNavOptions
        )
    }
}
