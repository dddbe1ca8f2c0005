/*
 * Opens a downloaded workout: it first logs a Start activity event through EventHelper with the
 * given details, then navigates to the offline workout screen built from the workout currently
 * held in the screen state. The seven string arguments arrive by position, so callers must keep
 * the order title, videoUrl, imFrom, activityId, category, time, coachName.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class OfflineWorkoutOpener(
    private val eventHelper: EventHelper,
    private val workoutDetailsState: State<SingleWorkoutScreenState>,
    private val navController: NavHostController
) : (String, String, String, String, String, String, String) -> Unit {
    override fun invoke(
        title: String,
        videoUrl: String,
        imFrom: String,
        activityId: String,
        category: String,
        time: String,
        coachName: String
    ) {
        // The time string is read as seconds and logged as whole minutes, so "150" becomes "2";
        // the literal "null" maps to 0, and any other non-numeric text makes toLong throw.
        eventHelper.activityEvent(
            coachName,
            "Workout",
            EventHelper.ActivityAction.Start,
            "My Download",
            "Workout",
            activityId,
            title,
            videoUrl,
            category,
            TimeUnit.SECONDS.toMinutes(if (time != "null") time.toLong() else 0).toString(),
            "",
            ""
        )
        // Navigation takes id, xp and name from the state's workout rather than from the
        // arguments; if no workout is loaded, the event is still logged but no navigation happens.
        workoutDetailsState.value.singleWorkoutData?.workout?.let { workout ->
            navController.safeNavigate(
                Screens.OfflineWorkoutParent(
                    activityId = workout.id.toString(),
                    activityXp = workout.xp.toString(),
                    videoTitle = workout.name ?: "",
                    videoUrl = videoUrl,
                    isFromDownloads = true,
                    imFrom = "My Downloads",
                    subSection = "Workout Details",
                    category = category
                )
            )
        }
    }
}
