/*
 * Logs a "My Download" click and page visit under "Mind", then navigates to the downloads route
 * with 2, the value the other Mind handlers use for favorites and search.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationDownloadsHandler(private val eventHelper: EventHelper,
                                          private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Download", "Mind")
        eventHelper.pageVisitEvent("My Download", "Mind")
        navController.safeNavigate(Screens.DownloadsNavigation(2))
    }
}
