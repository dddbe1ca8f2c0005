/*
 * Opens the music player for an activity passed as raw text, sending the text Base64-encoded as
 * the second screen argument and leaving the first argument empty.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.Base64
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class EncodedMusicPlayerNavigator(
    private val navHostController: NavHostController
) : Function3<String, String, String, Unit> {

    override fun invoke(activity: String, imFrom: String, subSection: String) {
        // The standard Base64 alphabet is used, so for example "ab?" becomes "YWI/", and the
        // result can contain '+', '/' and '=' padding.
        navHostController.safeNavigate(
            Screens.MusicPlayerScreen(
                "",
                Base64.getEncoder().encodeToString(activity.toByteArray()),
                imFrom,
                subSection
            ),
            EncodedPlayerOptions
        )
    }
}
