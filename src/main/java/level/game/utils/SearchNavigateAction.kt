/*
 * Logs a button-click event and a page-visit event for Search within Mind, both tagged with the
 * category, then opens the search screen for meditation activities.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun SearchNavigateAction(eventHelper: EventHelper,
        navController: NavHostController,
        category: String
) {
        eventHelper.buttonClickedEvent("Search", "Mind", category)

        eventHelper.pageVisitEvent("Search", "Mind", category)

        navController.safeNavigate(route = Screens.SearchScreen(activityType = ActivityConstants.ACTIVITY_MEDITATION), )
}
