/*
 * Runs the same three steps as the item's twenty-minute shortcut in a different order. It passes
 * true to the skip callback first, clears the chosen timer, then schedules the stoppage if the
 * service exists.
 */
package level.game.feature_media_player.audio.presentation

import level.game.feature_media_player.audio.data.MediaPlayerService
import level.game.level_core.domain.AudioStoppageTime

internal class SleepTimer20MinuteAction(
    private val skipSleep: (Boolean) -> Unit,
    private val onTimerSet: (AudioStoppageTime?) -> Unit,
    private val sleepPlayerService: MediaPlayerService?,
) : () -> Unit {
    override fun invoke() {
        skipSleep(true)
        onTimerSet(null)
        sleepPlayerService?.scheduleMediaStoppage(AudioStoppageTime.TWENTY_MINUTES, StoppageCompletedNoOpAction, true)
    }
}
