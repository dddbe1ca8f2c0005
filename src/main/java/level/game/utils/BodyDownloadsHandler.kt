/*
 * Works as a no-argument click callback: it records a click and a page visit for "My Download"
 * under "Body", then navigates to the downloads route.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BodyDownloadsHandler(private val eventHelper: EventHelper,
                                     private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("My Download", "Body")
        eventHelper.pageVisitEvent("My Download", "Body")
        // The argument 1 is the same value the Body favorites and search handlers pass.
        navController.safeNavigate(Screens.DownloadsNavigation(1))
    }
}
