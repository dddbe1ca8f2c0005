package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

/**
 * Forwards one previous-track request to the audio view model.
 */
class SeekToPreviousAction(private val audioPlayerViewModel: AudioViewModel) : () -> Unit {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(
            UIEvents.SeekToPrevious
        )
    }
}
