/*
 * Passes a seek position from the UI straight to the audio player's seekTo.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

internal class SeekHandler(
    private val audioPlayerViewModel: AudioViewModel,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        audioPlayerViewModel.seekTo(value)
    }
}
