/*
 * Starts the DFAD activity that the caller passes in. It logs the start click, pops the current
 * screen and opens activity details with DFAD as both source and subsection.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class StartDfadAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
) : (ActivityResponse) -> Unit {
    override fun invoke(response: ActivityResponse) {
        eventHelper.buttonClickedEvent("DFAD Start", "DFAD")
        navController.popBackStack()
        // Premium status is read from LevelContext at click time, so the details screen gets the
        // current value.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "DFAD",
            subSection = "DFAD",
            navController = navController,
            activityResponse = response,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
