package level.game

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

internal class ResendOtpCountdown(
    private val activity: MainActivity,
    private val countdown: MutableLongState
) {
    /**
     * Countdown is in milliseconds, minus 1000 per second; e.g. 3000 reports expiry after three
     * seconds. Zero or less returns at once.
     */
    suspend fun run() {
        if (countdown.longValue <= 0L) {
            return
        }

        delay(1000)

        // Count down one second at a time and report when the timer runs out.
        while (true) {
            countdown.longValue = countdown.longValue - 1000
            if (countdown.longValue <= 0L) {
                // Reported only once, because the next check returns on the same tick.
                activity.rootViewModel.OnCountDownStatusChange(false)
            }

            if (countdown.longValue <= 0L) {
                return
            }

            delay(1000)
        }
    }
}
