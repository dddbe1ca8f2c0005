/*
 * Callback that opens an activity's details screen through navigateToActivityDetails, with the
 * coach name as the sub-section and imFrom passed in by the caller. The premium flag is read from
 * LevelContext on each call rather than at construction, so every navigation uses the value
 * current at that moment.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

internal class CoachNavigate(
    private val eventHelper: EventHelper,
    private val coachName: String,
    private val navController: NavHostController,
    private val levelContext: LevelContext
) : (ActivityResponse, String) -> Unit {
    override fun invoke(activity: ActivityResponse, imFrom: String) {
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = imFrom,
            subSection = coachName,
            navController = navController,
            activityResponse = activity,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
