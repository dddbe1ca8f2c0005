/*
 * Turns a search entry from the Body section into analytics and navigation, where the string
 * decides both the logged click and the route used.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BodySearchHandler(private val eventHelper: EventHelper, private val navController: NavHostController)
    : (String) -> Unit {
    override fun invoke(it: String) {
        // An empty string logs a plain "Search" click, and any other value, such as "yoga", logs
        // "Category Changed" with it.
        if(it == ""){
            eventHelper.buttonClickedEvent("Search", "Body")
        } else {
            eventHelper.buttonClickedEvent("Category Changed", "Body", it)
        }
        eventHelper.pageVisitEvent("Search", "Body", it)

        // An empty value uses the route form without a term instead of passing the empty string.
        if (it.isNotEmpty()) {
            navController.safeNavigate(Screens.SearchScreen(1, it))
        } else {
            navController.safeNavigate(Screens.SearchScreen(1))
        }
    }
}
