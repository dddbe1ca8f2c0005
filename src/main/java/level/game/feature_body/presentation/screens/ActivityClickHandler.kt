/*
 * Handles a tap on an activity card in the Body section: logs a page-visit event when the activity
 * is open to the user, then passes navigation to the shared details helper.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

internal class ActivityClickHandler(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
) : (ActivityResponse, String) -> Unit {
    override fun invoke(activity: ActivityResponse, subSection: String) {
        // Page visits are only logged when the activity is accessible to the user
        if (
            levelContext.isCurrentUserPremium.value ||
            activity.isPaid != 1
        ) {
            // A positive seriesId logs a series list visit; a null, zero or negative one counts as
            // a single workout.
            if (activity.seriesId != null && activity.seriesId!! > 0) {
                eventHelper.pageVisitEvent("Workout Series List", "Body", subSection)
            } else eventHelper.pageVisitEvent("Workout Details", "Body", subSection)
        }
        // Navigation runs on every tap, locked or not, and the helper receives the premium flag
        // read at this moment.
        navigateToActivityDetails(
            navController = navHostController,
            activityResponse = activity,
            eventHelper = eventHelper,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
            imFrom = "Body",
            subSection = subSection,
        )
    }
}
