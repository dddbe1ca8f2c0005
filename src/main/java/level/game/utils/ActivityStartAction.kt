/*
 * Logs a "Workout" Start event for an activity, then navigates to the workout video screen. The
 * event helper, the imFrom and subSection tags and the nav controller come from the constructor
 * and are reused on every invoke. Logging always happens before navigation.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

/** Start a workout from a series item: log the activity event and navigate to video. */
class ActivityStartAction(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val subSection: String,
    private val navController: NavHostController
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // Duration is reported in whole minutes, truncated: 150 seconds gives "2" and null gives
        // "0". Null coachName and category become "", but a null id, name or activityUrl turns
        // into the text "null" through toString().
        eventHelper.activityEvent(
            activity.coachName ?: "",
            "Workout",
            EventHelper.ActivityAction.Start,
            imFrom,
            subSection,
            activity.id.toString(),
            activity.name.toString(),
            activity.activityUrl.toString(),
            activity.category ?: "",
            TimeUnit.SECONDS.toMinutes(activity.timeInSeconds?.toLong() ?: 0).toString(),
            "",
            ""
        )
        // hlsUrl is used only when it is non-null and non-empty; otherwise activityUrl, which may
        // itself be null.
        val url = activity.hlsUrl
            .takeUnless { it.isNullOrEmpty() }
            ?: activity.activityUrl
        // The same imFrom and subSection as the logged event are passed along, so the video screen
        // keeps the same origin tags.
        navController.safeNavigate(
            Screens.WorkoutVideoParent(
                activityId = activity.id.toString(),
                activityXp = activity.xp.toString(),
                videoTitle = activity.name ?: "",
                videoUrl = url,

                imFrom = imFrom,
                subSection = subSection,
                category = activity.category ?: ""
            )
        )
    }
}
