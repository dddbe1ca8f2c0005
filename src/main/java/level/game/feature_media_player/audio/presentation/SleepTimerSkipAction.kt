package level.game.feature_media_player.audio.presentation

import android.content.Context

/**
 * Runs when the sleep timer stops playback: the session ends as skipped.
 */
internal class SleepTimerSkipAction(
    private val skipSleep: (Boolean) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        skipSleep(true)
    }
}

/** Passed when a timer is cleared: nothing runs at its end. */
internal data object SleepTimerCancelAction : () -> Unit {
    override fun invoke() {}
}
