/*
 * Click handler for Sleep: it logs a button click and a page visit, both tagged with Today and
 * Explore, then navigates to the SleepParent destination.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SleepAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Sleep",
            "Today",
            "Explore",
        )
        eventHelper.pageVisitEvent(
            "Sleep",
            "Today",
            "Explore",
        )
        navController.safeNavigate(Screens.SleepParent)
    }
}
