/*
 * Handles a tap on an activity inside a sub-section of the Mind area. It follows the same steps as
 * ActivityItemHandler, except that no start index is passed, so navigateToActivityDetails uses its
 * default for indexOfItemToStart.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class SubSectionActivityHandler(private val eventHelper: EventHelper, private val levelContext: LevelContext, private val navController: NavHostController) : (ActivityResponse, String) -> Unit {
        override fun invoke(activity: ActivityResponse, subSection: String) {
            // A null or non-positive seriesId, or any activity that is not a meditation, skips
            // only the page visit event. Navigation below always runs.
            if (activity.activityType == ActivityConstants.ACTIVITY_MEDITATION && activity.seriesId != null && activity.seriesId!! > 0) {
                eventHelper.pageVisitEvent("Meditation Series List", "Mind", subSection)
            }
            // The premium flag is read from levelContext's current value at the moment of the tap.
            navigateToActivityDetails(
                eventHelper = eventHelper,
                imFrom = "Mind",
                subSection = subSection,
                navController = navController,
                activityResponse = activity,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value
            )
        }
    }
