/*
 * Handles leaving the sleep player after playback: when an activity is selected it passes its id,
 * duration and type to the conditional post-activity navigation, then stops the playback service,
 * resets the audio player, asks the level context to refresh activity data and resets the sleep
 * screen state. The cleanup runs in that order whatever the selection, and only after navigation
 * has been requested.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateConditionallyToPostActivity

class SleepExitAction(
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel,
    private val levelContext: LevelContext,
    private val sleepViewModel: SleepViewModel,
    private val sleepToPlay: State<ActivityResponse?>,
    private val imFrom: String,
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) : () -> Unit {
    override fun invoke() {
        sleepToPlay.value?.let {
            // Post-activity navigation is skipped when no activity is selected, but the cleanup
            // below still runs. A missing activity type is sent as type 5.
            navigateConditionallyToPostActivity(
                activityId = it.id.toString(),
                imFrom = imFrom,
                navController = navController,
                levelContext = levelContext,
                activityTime = it.timeInSeconds.toString(),
                eventHelper = eventHelper,
                activityType = it.activityType ?: ActivityConstants.ACTIVITY_SLEEP
            )
        }
        context.stopMeditationService()
        audioPlayerViewModel.resetStates()
        levelContext.toggleRefreshActivitiesData(true)
        sleepViewModel.onEvent(SleepEvents.Reset)
    }
}
