/*
 * Takes a profile identifier string, logs a page-visit event for the streak leaderboard, and then
 * navigates to the hall of fame profile screen for that string.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class HallOfFameProfileClick (
    private val eventHelper: EventHelper,
    private val navController: NavHostController
): (String) -> Unit {
    override fun invoke(it: String) {
        eventHelper.pageVisitEvent(
            "Hall Of Fame Profile",
            "Streak LeaderBoard"
        )

        navController.safeNavigate(Screens.HallOfFameProfileScreen(it) )
    }

}
