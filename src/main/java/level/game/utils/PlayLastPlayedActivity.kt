/*
 * Resumes the last played activity. When hasActivity is true it opens the full music player for
 * that activity; otherwise it opens the small player for the activity's category. The activity is
 * read from the State at call time, so each call sees the latest value.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class PlayLastPlayedActivity(private val navHostController: NavHostController, private val lastPlayedActivity: State<ActivityResponse>) : (Boolean, String, String) -> Unit {
    override fun invoke(hasActivity: Boolean, imFrom: String, subSection: String) {
        if (hasActivity) {
            navHostController.safeNavigate(
                route = Screens.MusicPlayerScreen(
                    activityId = lastPlayedActivity.value.id.toString(),
                    imFrom = imFrom,
                    subSection = subSection
                ),
                builder = MusicPlayerNavOptions
            )
        } else {
            // A null category becomes an empty string, so the route always gets a value. The
            // inline builder sets the same single-top flag as MusicPlayerNavOptions.
            navHostController.safeNavigate(
                route = Screens.MusicSmallPlayer(
                    musicCategory = lastPlayedActivity.value.category ?: ""
                ),
                builder = { launchSingleTop = true }
            )
        }
    }
}
