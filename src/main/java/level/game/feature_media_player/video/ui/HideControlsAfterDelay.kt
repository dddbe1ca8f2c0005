package level.game.feature_media_player.video.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private const val CONTROLS_VISIBLE_MILLIS = 3_000L

/**
 * Hides the player's controls once they have been shown for a while with no tap since.
 */
internal suspend fun hideControlsAfterDelay(
    controlsVisibility: MutableState<Boolean>,
    lastInteractionTime: MutableLongState,
) {
    if (!controlsVisibility.value) return
    delay(CONTROLS_VISIBLE_MILLIS)
    if (System.currentTimeMillis() - lastInteractionTime.longValue >= CONTROLS_VISIBLE_MILLIS) {
        controlsVisibility.value = false
    }
}
