/*
 * Handles a stop request from the downloads flow. If a downloaded activity is loaded, it first
 * logs a skip event for it. It then pops the back stack, resets the audio view model and calls
 * stopMeditationService.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import java.util.concurrent.TimeUnit
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DownloadsNavigationStopAction(
    private val navController: NavHostController,
    private val musicViewModel: AudioViewModel,
    private val context: Context,
    private val downloadedActivityState: State<ActivityResponse?>,
    private val eventHelper: EventHelper,
) : (Boolean) -> Unit {
    /**
     * The shouldNavigateUp argument is not read, so every call pops the back stack.
     */
    override fun invoke(shouldNavigateUp: Boolean) {
        // The state is read at call time. When it is null, no event is logged, but the navigation
        // and shutdown steps still run. Duration is truncated to whole minutes: 150 seconds gives
        // "2", and a null timeInSeconds gives "0".
        downloadedActivityState.value?.let { activityResponse ->
            eventHelper.activityEvent(
                activityResponse.coachName ?: "",
                "Sleep",
                EventHelper.ActivityAction.Skip,
                "My Download",
                "Sleep",
                activityResponse.id.toString(),
                activityResponse.name ?: "",
                activityResponse.activityUrl.toString(),
                activityResponse.category.toString(),
                TimeUnit.SECONDS.toMinutes(activityResponse.timeInSeconds?.toLong() ?: 0L)
                    .toString(),
                "",
                "",
            )
        }
        // Runs after logging, so the event uses the activity details read before any state is
        // reset.
        navController.popBackStack()
        musicViewModel.resetStates()
        stopMeditationService(context)
    }
}
