/*
 * Logs a "My Download" click and page visit under "Sleep", then navigates to the downloads route
 * with 5, the same value the Sleep favorites and search handlers pass.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SleepDownloadsHandler(private val eventHelper: EventHelper,
                                                      private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Download", "Sleep")
        eventHelper.pageVisitEvent("My Download", "Sleep")
        navController.safeNavigate(Screens.DownloadsNavigation(5))
    }
}
