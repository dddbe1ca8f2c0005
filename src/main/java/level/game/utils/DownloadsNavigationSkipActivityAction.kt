/*
 * Handles skipping a downloaded meditation. It logs a Skip analytics event for the activity in the
 * state, then stops the meditation service, resets the audio view model's states and pops the
 * navigation back stack.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationSkipActivityAction(
    private val context: android.content.Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController,
    private val downloadedActivity: State<ActivityResponse>,
    private val eventHelper: EventHelper,
) : Function0<Unit> {
    override operator fun invoke() {
        var act: ActivityResponse? = downloadedActivity.value
        // Only the analytics event depends on an activity being present; with null, teardown and
        // navigation still run.
        act?.let {
            // A null activityUrl or category is interpolated as the text "null", while coachName
            // and name fall back to "".
            eventHelper.activityEvent(
                act.coachName ?: "",
                "Meditation",
                EventHelper.ActivityAction.Skip,
                "My Download",
                "Meditation",
                "${act.id}",
                act.name ?: "",
                "${act.activityUrl}",
                "${act.category}",
                "${java.util.concurrent.TimeUnit.SECONDS.toMinutes(act.timeInSeconds?.toLong() ?: 0)}",
                "",
                ""
            )
        }
        stopMeditationService(context)
        audioPlayerViewModel.resetStates()
        navController.popBackStack()
    }
}
