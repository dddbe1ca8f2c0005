package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

/** Forwards a seek position to the audio player. */
class SeekAction(private val audioPlayerViewModel: AudioViewModel) : (Float) -> Unit {
    override fun invoke(position: Float) {
        // The position is passed on unchanged, with no range check here.
        audioPlayerViewModel.seekTo(position)
    }
}
