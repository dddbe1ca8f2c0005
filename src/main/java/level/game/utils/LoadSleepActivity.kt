/*
 * Asks the sleep view model to load one sleep activity by id, unless the requested id already
 * matches the loaded sleep and one of the state or playback flags shows it is present, ended or
 * skipped.
 */
package level.game.utils

import androidx.compose.runtime.State

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepUiState
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.ActivityResponse

internal suspend fun loadSleepActivity(
    audioPlayerViewModel: AudioViewModel,
    activityId: String?,
    sleepViewModel: SleepViewModel,
    sleepScreenState: State<SleepUiState>,
    sleepToPlay: State<ActivityResponse?>
) {
    // Both groups must hold to skip the load. When sleepToPlay.value is null, the right side
    // compares against the string "null", so an ordinary id such as "42" does not match and the
    // load still runs.
    if ((sleepScreenState.value.singleSleepItem != null || audioPlayerViewModel.isEnded || sleepToPlay.value != null || audioPlayerViewModel.isActivitySkipped) && (activityId == sleepToPlay.value?.id.toString())) {
        return
    }

    // A null activityId is sent as an empty string rather than skipping the event.
    sleepViewModel.onEvent(SleepEvents.LoadSingleSleep(activityId ?: ""))
}
