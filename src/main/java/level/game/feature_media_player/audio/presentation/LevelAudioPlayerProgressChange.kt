/*
 * Handles drags on the audio progress slider, letting the user seek backward but not beyond the
 * current playback progress.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

private class LevelAudioPlayerProgressChange(
    private val state: AudioPlayerStates,
    private val onProgress: (Float) -> Unit,
    private val localSliderValue: MutableFloatState,
    private val isSliding: MutableState<Boolean>,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // A value equal to progress takes the backward branch. E.g. progress 0.4, drag to 0.6:
        // reports 0.4, thumb shows 0.6, isSliding unchanged.
        if (value > state.progress) {
            // Prevent sliding forward, and reset to current progress
            onProgress(state.progress)
            localSliderValue.floatValue = value
        } else {
            // Allow sliding backward
            isSliding.value = true
            localSliderValue.floatValue = value
        }
    }
}
