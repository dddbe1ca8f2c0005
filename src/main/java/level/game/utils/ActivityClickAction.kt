/*
 * Turns a tap on an activity into navigation to that activity's details screen. The callable class
 * serves lists that carry a tag state, and the top-level function serves technique lists. Both
 * paths end in navigateToActivityDetails and pass the user's premium flag as it stands at tap
 * time, so a change in premium status applies to the next tap.
 */
package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

internal class ActivityClickAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
    private val tagType: MutableState<String>,
) : (ActivityResponse) -> Unit {
    override fun invoke(activityResponse: ActivityResponse) {
        val activityType = activityResponse.activityType

        // A null activity type becomes 0 before the sub-section name is looked up. The tag state
        // is read at click time, so the latest tag value is always sent.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            subSection = (activityType ?: 0).getActivityNameFromType(),
            imFrom = tagType.value,
            navController = navController,
            activityResponse = activityResponse,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )

    }
}

/**
 * Unlike the class, this takes the sub-section from the caller's category and always reports
 * "Technique" as the source.
 */
fun ActivityClickAction(activity: ActivityResponse, isAvailable: Boolean, isCompleted: Boolean,
        eventHelper: EventHelper, category: String,
        navController: NavHostController,
        levelContext: LevelContext
) {
        // Activities of type 2 that belong to a series open the series list
        if (activity.activityType == ActivityConstants.ACTIVITY_MEDITATION && (activity.seriesId ?: 0) > 0) {
                // This extra page visit is logged only for meditation activities with a positive
                // series id. A null seriesId counts as 0 and skips it, and the navigation below
                // runs in every case.
                eventHelper.pageVisitEvent("Meditation Series List", "Technique", category)
        }
        navigateToActivityDetails(
                activityResponse = activity,
                eventHelper = eventHelper,
                imFrom = "Technique",
                subSection = category,
                navController = navController,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
}
