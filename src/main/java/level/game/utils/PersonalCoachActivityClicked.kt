/*
 * Handles a tap on an activity in the personal coach screen as an (ActivityResponse) -> Unit
 * function object. It first decides, from the user's premium state and the activity's isPaid,
 * activityType and seriesId, whether to log a page-visit event. That event's label is picked from
 * the activity type. It then always hands the activity to navigateToActivityDetails with the
 * source "Personal Coach".
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

class PersonalCoachActivityClicked(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        val isUserPaid = levelContext.isCurrentUserPremium

        // The event is logged only when the activity is unlocked (premium user, isPaid null, or
        // isPaid other than 1) and it is a workout or journal, or a meditation with a positive
        // seriesId. Because && binds tighter than ||, the seriesId check applies only to
        // meditation; a non-premium user tapping an item with isPaid = 1 logs nothing.
        if ((isUserPaid.value || activity.isPaid == null || activity.isPaid != 1)&& (activity.activityType in listOf(
                ActivityConstants.ACTIVITY_WORKOUT,
                ActivityConstants.ACTIVITY_JOURNAL
            ) || (activity.activityType == ActivityConstants.ACTIVITY_MEDITATION) && (activity.seriesId != null) && (activity.seriesId!! > 0))
        ) {
            eventHelper.pageVisitEvent(
                when (activity.activityType) {
                    ActivityConstants.ACTIVITY_WORKOUT -> {
                        if (activity.seriesId != null && activity.seriesId!! > 0) "Workout Series List" else "Workout Details"
                    }

                    ActivityConstants.ACTIVITY_MEDITATION -> {
                        if (activity.seriesId != null && activity.seriesId!! > 0) "Meditation Series List" else "Meditation Details"
                    }

                    ActivityConstants.ACTIVITY_MUSIC -> "Music"
                    ActivityConstants.ACTIVITY_BREATH -> "Breathwork"
                    ActivityConstants.ACTIVITY_SLEEP -> "Sleep"
                    ActivityConstants.ACTIVITY_JOURNAL -> "Diary"
                    else -> ""
                },
                "Personal Coach",
            )
        }
        // Runs on every tap, logged or not; a null activityType is passed to
        // getActivityNameFromType as 0.
        navigateToActivityDetails(
            navController = navController,
            activityResponse = activity,
            imFrom = "Personal Coach",
            eventHelper = eventHelper,
            subSection = getActivityNameFromType(

                activity.activityType ?: 0
            ),
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value
        )
    }

}
