/*
 * Opens the See All screen for one section of activities, keyed by the section name.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class SeeAllHandler(private val levelContext: LevelContext, private val eventHelper: EventHelper, private val navController: NavHostController) : (String, List<ActivityResponse>) -> Unit {
        override fun invoke(key: String, value: List<ActivityResponse>) {
            // SeeAllScreen carries no arguments, so the key and its items are stored in
            // levelContext first. This must happen before navigation for the new screen to find
            // them.
            levelContext.updateSeeAllItem(key, value)
            eventHelper.pageVisitEvent("See All", "Mind", key)
            eventHelper.buttonClickedEvent("See All", "Mind", key)
            navController.safeNavigate(Screens.SeeAllScreen)
        }
    }
