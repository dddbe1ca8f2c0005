/*
 * Twenty-minute shortcut that clears the chosen timer, asks the service, if present, to schedule a
 * twenty-minute stoppage with a do-nothing completion, then passes true to the skip callback.
 */
package level.game.feature_media_player.audio.presentation

import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.domain.AudioStoppageTime

internal class SleepItemTwentyMinuteAction(
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
    private val skipSleep: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onTimerSet(null)
        sleepPlayerService?.scheduleMediaStoppage(AudioStoppageTime.TWENTY_MINUTES, SleepItemStoppageNoOpAction, true)
        skipSleep(true)
    }
}
