/*
 * Logs analytics for the streak leaderboard and reminder destinations, then navigates to the given
 * screen; any other screen is navigated to without logging.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class ScreenNavigationAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (Screens) -> Unit {
    override fun invoke(screenName: Screens) {
        // Checked with is, so any StreakLeaderboardScreen instance matches whatever its arguments.
        val streakLeaderboard = screenName is Screens.StreakLeaderboardScreen
        if (streakLeaderboard) {
            eventHelper.buttonClickedEvent("Streak Leaderboard", "Insight")
            eventHelper.pageVisitEvent("Streak LeaderBoard", "Insight")
        } else if (screenName == Screens.ReminderNavigation) {
            eventHelper.buttonClickedEvent("Reminder Lists", "Insight")

            eventHelper.pageVisitEvent("Reminder", "Insight")
        }
        if (streakLeaderboard) {
            // A new default StreakLeaderboardScreen replaces the passed one, so any arguments it
            // carried are dropped.
            navController.safeNavigate(Screens.StreakLeaderboardScreen())
        } else {
            navController.safeNavigate(screenName)
        }
    }
}
