/*
 * Runs the See All tap for a Language section. It stores the title and its activity list in
 * LevelContext, logs a page visit and a button click tagged with that title, and only then
 * navigates to the See All screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class LanguageDetailsSeeAllAction(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (String, List<ActivityResponse>) -> Unit {
    
    override fun invoke(title: String, activityList: List<ActivityResponse>) {
        levelContext.updateSeeAllItem(title, activityList)
        eventHelper.pageVisitEvent(
            "See All",
            "Language",
            title
        )
        eventHelper.buttonClickedEvent(
            "See All",
            "Language",
            title
        )
        navController.safeNavigate(Screens.SeeAllScreen)
    }
}
