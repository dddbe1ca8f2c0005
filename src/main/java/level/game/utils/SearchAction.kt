/*
 * Click handler for search on the Today page: it logs a button click and a page visit, then
 * navigates to the search screen with argument 0.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SearchAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Search", "Today")
        eventHelper.pageVisitEvent("Search", "Today")
        navController.safeNavigate(Screens.SearchScreen(0))
    }
}
