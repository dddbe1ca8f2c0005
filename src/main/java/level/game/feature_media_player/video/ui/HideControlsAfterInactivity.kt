/*
 * Polls every second and hides visible controls after ten idle seconds, running until its
 * coroutine is cancelled.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun hideControlsAfterInactivity(
    controlsVisibility: MutableState<Boolean>,
    lastInteraction: MutableLongState,
) {
    delay(1_000L)
    while (true) {
        val currentTimeMillis = System.currentTimeMillis()

        if (controlsVisibility.value) {
            val timeElapsed = currentTimeMillis - lastInteraction.longValue
            // Must exceed 10,000 ms, and checks run once a second, so hiding lands roughly 10 to
            // 11 seconds after the last interaction.
            if (timeElapsed > 1_000 * 10) {
                controlsVisibility.value = false
            }
        }
        delay(1_000L)
    }
}
