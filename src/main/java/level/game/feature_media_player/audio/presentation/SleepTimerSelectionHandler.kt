/*
 * Handles a sleep-timer choice: choosing the timer whose name equals currentTimer reports null,
 * otherwise the timer is reported; either way the service is asked to schedule the stoppage and
 * the timer screen closes.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.domain.AudioStoppageTime

class SleepTimerSelectionHandler(
    private val currentTimer: String,
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
    private val isTimerScreenVisible: MutableState<Boolean>,
    private val skipSleep: (Boolean) -> Unit,
    private val context: Context,
) : (AudioStoppageTime) -> Unit {
    override fun invoke(timer: AudioStoppageTime) {
        // Picking the already active timer clears it
        if (currentTimer == timer.name) {
            onTimerSet.invoke(null)
            // A null service skips the call; true with SleepTimerCancelAction marks this as the
            // clearing path.
            sleepPlayerService?.scheduleMediaStoppage(
                timer,
                SleepTimerCancelAction,
                true
            )
            isTimerScreenVisible.value = false
        } else {
            onTimerSet.invoke(timer)
            // SleepTimerSkipAction receives skipSleep and context, passed with false.
            sleepPlayerService?.scheduleMediaStoppage(
                timer,
                SleepTimerSkipAction(skipSleep, context),
                false
            )
            isTimerScreenVisible.value = false
        }

    }
}
