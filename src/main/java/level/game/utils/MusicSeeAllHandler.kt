/*
 * Opens the See All screen for a titled group of music activities. It first stores the title and
 * list in the shared context, then logs page-visit and button-click events.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class MusicSeeAllHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (String, List<ActivityResponse>, LevelContext) -> Unit {
    override fun invoke(
        title: String,
        activityList: List<ActivityResponse>,
        levelContext: LevelContext
    ) {
        // The list is stored before navigating because the route is passed with no arguments.
        levelContext.updateSeeAllItem(title, activityList)
        eventHelper.pageVisitEvent("See All", "Music", title)
        eventHelper.buttonClickedEvent("See All", "Music", title)
        navController.safeNavigate(Screens.SeeAllScreen)
    }
}
