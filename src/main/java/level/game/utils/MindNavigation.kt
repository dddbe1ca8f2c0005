/*
 * Logs a Mind click and page visit from the Explore section of Today, then opens the main mind
 * screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class MindNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // Both events are sent before the navigation call.
        eventHelper.buttonClickedEvent("Mind", "Today", "Explore")
        eventHelper.pageVisitEvent(
            "Mind",
            "Today",
            sectionName = "Explore",
        )
        navController.safeNavigate(Screens.MindMainScreen)
    }
}
