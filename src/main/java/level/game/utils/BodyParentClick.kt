/*
 * Click handler for the Body explore entry on Today: records a button click and then a page visit
 * for Body, and only after both opens the body parent screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BodyParentClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (() -> Unit) {

    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Body", "Today", "Explore")
        eventHelper.pageVisitEvent("Body", "Today", "Explore")
        navController.safeNavigate(Screens.BodyParent)
    }
}
