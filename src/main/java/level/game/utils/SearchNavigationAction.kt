/*
 * Opens search from the Language area of the Mind section. It logs a Search page visit with those
 * labels, then navigates to the search screen with the activity type fixed to meditation.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SearchNavigationAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    
    override fun invoke() {
        eventHelper.pageVisitEvent(
            "Search",
            "Mind",
            "Language"
        )
        navController.safeNavigate(
            Screens.SearchScreen(
                activityType = ActivityConstants.ACTIVITY_MEDITATION,
            )
        )
    }
}
