/*
 * Logs a Personal Coach click and page visit on Today, with no section name, then opens the
 * personal coach screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class PersonalCoachNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // Both events are sent before the navigation call.
        eventHelper.buttonClickedEvent("Personal Coach", "Today")
        eventHelper.pageVisitEvent(
            "Personal Coach",
            "Today",
        )
        navController.safeNavigate(Screens.PersonalCoachScreen)
    }
}
