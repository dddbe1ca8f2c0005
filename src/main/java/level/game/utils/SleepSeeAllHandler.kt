/*
 * Handles "See All" in Sleep: it stores the section key and its activities in the given level
 * context, logs a page visit and a click with the key, then opens the see-all screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class SleepSeeAllHandler(private val eventHelper: EventHelper, private val navController: NavHostController) :
    (String, List<ActivityResponse>, LevelContext) -> Unit {
        override fun invoke(key: String, value: List<ActivityResponse>, levelContext: LevelContext) {
            // The see-all route takes no arguments, while this call receives the key and list, and
            // it runs before navigation.
            levelContext.updateSeeAllItem(key, value)
            eventHelper.pageVisitEvent("See All", "Sleep", key)
            eventHelper.buttonClickedEvent("See All", "Sleep", key)
            navController.safeNavigate(Screens.SeeAllScreen)
        }
    }
