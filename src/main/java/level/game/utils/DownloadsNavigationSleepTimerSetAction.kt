/*
 * Turns a chosen audio stoppage time into a sleep-timer event. It forwards that event to the held
 * SleepViewModel through its onEvent entry point.
 */
package level.game.utils

import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.domain.AudioStoppageTime

internal class DownloadsNavigationSleepTimerSetAction(
    private val sleepViewModel: SleepViewModel,
) : (AudioStoppageTime) -> Unit {
    override fun invoke(stoppageTime: AudioStoppageTime) {
        sleepViewModel.onEvent(SleepEvents.OnTimerSet(stoppageTime))
    }
}
