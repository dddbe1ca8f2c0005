/*
 * Starts a workout video. Each call first logs a Workout start event through the event helper and
 * then navigates to the video screen. The activity id, the download flag and the event origin come
 * from the constructor, and the other details come from each call.
 */
package level.game.utils

import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class WorkoutVideoOpenAction(private val eventHelper: EventHelper, private val sourceImFrom: String, private val subSection: String, private val activityId: String, private val navController: NavHostController, private val isFromDownloads: Boolean): (String, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        activityTitle: String,
        videoUrl: String,
        imFrom: String,
        activityXp: String,
        category: String,
        timeInSeconds: String,
        coachName: String,
    ) {
        // The event uses the constructor's sourceImFrom, while navigation uses the call's imFrom.
        // A duration of "125" seconds is sent as 2, because toMinutes truncates. The string "null"
        // gives 0, and any other non-numeric text makes toLong throw.
        eventHelper.activityEvent(coachName, "Workout", EventHelper.ActivityAction.Start,
            sourceImFrom, subSection, activityId.toString(),
            activityTitle, videoUrl.toString(), category,
            TimeUnit.SECONDS.toMinutes(if (timeInSeconds != "null") timeInSeconds.toLong() else 0L)
                .toString(), "", ""
        )
        navController.safeNavigate(Screens.WorkoutVideoParent(activityId = activityId,
            activityXp = activityXp, videoTitle = activityTitle, videoUrl = videoUrl,
            isFromDownloads = isFromDownloads, imFrom = imFrom, subSection = subSection,
            category = category))
    }
}
