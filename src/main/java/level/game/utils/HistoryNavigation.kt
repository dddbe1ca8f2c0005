/*
 * Logs a tap in the Today toolbar and opens the history screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class HistoryNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // The click is logged as XP, while the page visit is named My History. Both are logged
        // under Toolbar.
        eventHelper.buttonClickedEvent("XP", "Today", "Toolbar")
        eventHelper.pageVisitEvent(
            "My History",
            "Today",
            sectionName = "Toolbar",
        )
        navController.safeNavigate(Screens.HistoryScreen)
    }
}
