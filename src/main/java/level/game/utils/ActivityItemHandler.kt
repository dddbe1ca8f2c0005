/*
 * Handles a tap on an activity item in the Mind area. It logs a series-list page visit for a
 * meditation series, then opens the activity details starting at the given item index.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class ActivityItemHandler(private val eventHelper: EventHelper, private val levelContext: LevelContext, private val navController: NavHostController) : (ActivityResponse, String, String) -> Unit {
        override fun invoke(activity: ActivityResponse, index: String, subsection: String) {
            // Only a meditation with a positive seriesId logs the event. A null, zero or negative
            // seriesId skips the event, but navigation still happens.
            if (activity.activityType == ActivityConstants.ACTIVITY_MEDITATION && activity.seriesId != null && activity.seriesId!! > 0) {
                eventHelper.pageVisitEvent("Meditation Series List", "Mind", subsection)
            }
            // The index arrives as text and is parsed with toInt, so a non-numeric string throws
            // NumberFormatException before any navigation.
            navigateToActivityDetails(
                eventHelper = eventHelper,
                imFrom = "Mind",
                subSection = subsection,
                navController = navController,
                activityResponse = activity,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                indexOfItemToStart = index.toInt()
            )
        }
    }
