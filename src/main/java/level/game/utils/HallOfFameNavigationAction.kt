/*
 * Logs a click and page visit for another user's profile from Leagues, then navigates to that
 * user's hall-of-fame profile screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class HallOfFameNavigationAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (String) -> Unit {
    /**
     * The string is passed unchanged to the profile screen, and both analytics events are sent
     * before navigation.
     */
    override fun invoke(it: String) {
        eventHelper.buttonClickedEvent("Other User's Profile", "Leagues")
        eventHelper.pageVisitEvent("Other User's Profile", "Leagues")
        navController.safeNavigate(Screens.HallOfFameProfileScreen(it))
    }
}
