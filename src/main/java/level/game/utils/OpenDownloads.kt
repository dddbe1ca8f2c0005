/*
 * Logs a button click and then a page visit for My Download under Music, and then navigates to the
 * downloads screen. Both events are sent before navigation is attempted.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class OpenDownloads(private val eventHelper: EventHelper, private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "My Download",
            "Music"
        )
        eventHelper.pageVisitEvent(
            "My Download",
            "Music"
        )
        navHostController.safeNavigate(
            route = Screens.DownloadsScreen,
        )
    }
}
