/*
 * Opens the history screen from the Mind area.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class HistoryHandler(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
        override fun invoke() {
            // Two page visit events are logged under different labels before navigating, so a
            // single tap produces both.
            eventHelper.pageVisitEvent("History", "Mind")
            eventHelper.pageVisitEvent("My History", "Mind")
            navController.safeNavigate(Screens.HistoryScreen)
        }
    }
