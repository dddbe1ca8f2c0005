/*
 * Starts a workout for a tapped activity: it logs a Start activity event with the activity's
 * details and the caller's imFrom and subSection, then opens the workout video screen with that
 * same context. The constructor fixes the source fields, and each call supplies only the activity.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import java.util.concurrent.TimeUnit

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class WorkoutVideoNavigation(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val navHostController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        eventHelper.activityEvent(
            coachName = activity.coachName.orEmpty(),
            activityType = "Workout",
            action = EventHelper.ActivityAction.Start,
            imFrom = imFrom,
            subSection = subSection,
            activityId = "${activity.id}",
            activityName = "${activity.name}",
            activityUrl = "${activity.activityUrl}",
            category = activity.category.orEmpty(),
            duration = "${TimeUnit.SECONDS.toMinutes(activity.timeInSeconds?.toLong() ?: 0)}",
            "",
            ""
        )

        navHostController.safeNavigate(
            Screens.WorkoutVideoParent(
                activityId = "${activity.id}",
                activityXp = "${activity.xp}",
                videoTitle = activity.name,
                videoUrl = if (activity.hlsUrl.isNullOrEmpty()) {
                    activity.activityUrl
                } else {
                    activity.hlsUrl
                },
                imFrom = imFrom,
                subSection = subSection,
                category = activity.category.orEmpty(),
            )
        )
    }
}
