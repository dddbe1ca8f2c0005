/*
 * Logs a coach button click and a Coach Details page visit, both tagged with the coach's name,
 * then opens the coach details screen for that id and name.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class CoachHandler(private val eventHelper: EventHelper, private val navController: NavHostController) : (String, String) -> Unit {
        override fun invoke(coachId: String, coachName: String) {
            eventHelper.buttonClickedEvent("Coach", "Mind", coachName)
            eventHelper.pageVisitEvent("Coach Details", "Mind", coachName)
            navController.safeNavigate(Screens.CoachDetailsScreen(coachId = coachId, coachName = coachName))
        }
    }
