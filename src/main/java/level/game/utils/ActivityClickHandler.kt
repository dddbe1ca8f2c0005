/*
 * Handles a tap on an activity tile in the Language section by sometimes logging a page visit that
 * names the tile, then always opening the activity's details. The handler is itself a function of
 * ActivityResponse, so it can be passed directly as a click callback. The premium flag is read
 * from LevelContext on every call, and that current value decides both whether logging is skipped
 * and what is passed to navigateToActivityDetails.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

class ActivityClickHandler(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {

    override fun invoke(item: ActivityResponse) {
        // No page visit is logged when a premium user opens a paid activity
        if (!(levelContext.isCurrentUserPremium.value && item.isPaid == 1)) {
            val activityType = item.activityType
            // A null seriesId counts as 0, so the item is treated as outside any series.
            val seriesId = item.seriesId ?: 0
            // Only workouts, journals and meditations with a positive series id are logged; any
            // other type, or a meditation with seriesId 0 or null, skips straight to navigation.
            if (activityType in listOf(ActivityConstants.ACTIVITY_WORKOUT, ActivityConstants.ACTIVITY_JOURNAL) ||
                (activityType == ActivityConstants.ACTIVITY_MEDITATION && seriesId > 0)
            ) {
                // For example, a workout with seriesId 4 yields "Workout Series List", while one
                // with a null seriesId becomes 0 and yields "Workout Details".
                val tileId = when (activityType) {
                    ActivityConstants.ACTIVITY_WORKOUT -> if (seriesId > 0) "Workout Series List" else "Workout Details"
                    ActivityConstants.ACTIVITY_MEDITATION -> if (seriesId > 0) "Meditation Series List" else "Meditation Details"
                    ActivityConstants.ACTIVITY_MUSIC -> "Music"
                    ActivityConstants.ACTIVITY_BREATH -> "Breathwork"
                    ActivityConstants.ACTIVITY_SLEEP -> "Sleep"
                    ActivityConstants.ACTIVITY_JOURNAL -> "Diary"
                    ActivityConstants.ACTIVITY_WISDOM -> "Wisdom"
                    else -> ""
                }
                eventHelper.pageVisitEvent(tileId, "Language")
            }
        }
        // Navigate to the activity details screen
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "Mind",
            subSection = "Language",
            navController = navController,
            activityResponse = item,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }
}
