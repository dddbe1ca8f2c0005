/*
 * Handles a submitted search. It logs a click event chosen by whether the query is empty, logs a
 * search page visit, and then opens the search screen for music with the query as the selected
 * category.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SearchSubmitted(private val eventHelper: EventHelper, private val navHostController: NavHostController) : (String) -> Unit {
    override fun invoke(query: String) {
        // An empty query counts as a plain Search click. Any other text, for example "sleep", is
        // logged as Category Changed with the query attached.
        if (query == ""){
            eventHelper.buttonClickedEvent(
                "Search",
                "Music"
            )
        } else eventHelper.buttonClickedEvent(
            "Category Changed",
            "Music",
            query
        )
        // The page visit always includes the query, even when it is empty.
        eventHelper.pageVisitEvent(
            "Search",
            "Music",
            query
        )
        navHostController.safeNavigate(
            route = Screens.SearchScreen(
                activityType = ActivityConstants.ACTIVITY_MUSIC,
                selectedCategory = query
            )
        )
    }
}
