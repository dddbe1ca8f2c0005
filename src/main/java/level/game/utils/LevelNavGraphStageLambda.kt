/*
 * Opens the milestone screen for one stage of a fixed journey, logging a Journey Stage page visit
 * before it navigates.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class LevelNavGraphStageLambda(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyId: String
) : (String) -> Unit {

    override fun invoke(stageId: String) {
        // The event is logged first on every call, so a repeated tap on the same stage logs the
        // visit again.
        eventHelper.pageVisitEvent("Journey Stage", "Journey")

        // The journey comes from the constructor and the stage from the caller.
        navController.safeNavigate(
            route = Screens.JourneyMilestoneScreen(
                journeyId = journeyId,
                stageId = stageId

            )
        )
    }
}
