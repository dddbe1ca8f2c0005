/*
 * Commits a finished slider drag. A target past current progress shows a short toast and reports
 * the current progress instead; a backward or equal target is reported as the new position. E.g.
 * progress 0.5, release at 0.3: reports 0.3.
 */
package level.game.feature_media_player.audio.presentation

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

private class LevelAudioPlayerProgressCommit(
    private val state: AudioPlayerStates,
    private val context: Context,
    private val onProgress: (Float) -> Unit,
    private val localSliderValue: MutableFloatState,
    private val isSliding: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Both branches clear isSliding, which ends any backward drag that ProgressChange flagged.
        if (localSliderValue.floatValue > state.progress) {
            // Revert to current audio progress if user attempts to slide forward
            Toast.makeText(context, "Slide disabled", Toast.LENGTH_SHORT).show()
            isSliding.value = false
            onProgress(state.progress)
        } else {
            // Allow sliding backward
            onProgress(localSliderValue.floatValue)
            isSliding.value = false
        }
    }
}
