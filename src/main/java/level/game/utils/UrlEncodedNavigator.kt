/*
 * Opens the music player for an activity passed as raw text, sending the text as URL-safe Base64
 * in the second argument and leaving the first argument empty.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.Base64
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class UrlEncodedNavigator(
    private val navHostController: NavHostController
) : Function3<String, String, String, Unit> {

    override fun invoke(activity: String, imFrom: String, subSection: String) {
        // The URL-safe alphabet uses '-' and '_' instead of '+' and '/', so for example "ab?"
        // becomes "YWI_"; '=' padding is kept.
        navHostController.safeNavigate(
            Screens.MusicPlayerScreen(
                "",
                Base64.getUrlEncoder().encodeToString(activity.toByteArray()),
                imFrom,
                subSection
            ),
            UrlEncodedPlayerOptions
        )
    }
}
