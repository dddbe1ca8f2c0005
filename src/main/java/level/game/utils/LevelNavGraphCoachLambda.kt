/*
 * Handles a coach tap on the journey screen. It logs a button click and a page visit, then
 * navigates to the coach details screen for the given id.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class LevelNavGraphCoachLambda(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (String, String) -> Unit {

    override fun invoke(id: String, name: String) {
        // Both events are labelled with the coach name and are sent before navigation starts. The
        // same name is then passed on as coachName.
        eventHelper.buttonClickedEvent("Coach", "Journey", name)
        eventHelper.pageVisitEvent(
            "Coach Details",
            "Journey",
            name
        )
        navController.safeNavigate(
            route = Screens.CoachDetailsScreen(
                coachId = id,
                coachName = name,
            )
        )
    }
}
