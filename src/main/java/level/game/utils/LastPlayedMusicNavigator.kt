/*
 * Opens the last played activity either in the full music player or in the small player, depending
 * on the flag passed in.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class LastPlayedMusicNavigator(
    private val navHostController: NavHostController,
    private val lastPlayedMusic: State<ActivityResponse>
): Function3<Boolean, String, String, Unit> {
    /**
     * The State is read when this is called, not when the object is built, so it always uses the
     * latest activity.
     */
    override fun invoke(fullScreen: Boolean, imFrom: String, subSection: String) {
        // For the full screen, the activity id goes in as the first argument as text, for example
        // 42 becomes "42", and the encoded argument is left empty.
        if(fullScreen){
            navHostController.safeNavigate(
                Screens.MusicPlayerScreen(
                    lastPlayedMusic.value.id.toString(),
                    "",
                    imFrom,
                    subSection
                ),
                LastPlayedPlayerOptions
            )
        } else {
            // The small player gets only the category, and a null category becomes an empty
            // string; imFrom and subSection are not used on this path.
            navHostController.safeNavigate(
                Screens.MusicSmallPlayer(lastPlayedMusic.value.category.orEmpty()),
                SmallPlayerOptions
            )
        }
    }
}
