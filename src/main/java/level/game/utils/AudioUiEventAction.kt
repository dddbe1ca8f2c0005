package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

/** Forwards a UI event to the audio player view-model. */
class AudioUiEventAction(private val audioPlayerViewModel: AudioViewModel) : (UIEvents) -> Unit {
    override fun invoke(event: UIEvents) {
        // Every event is forwarded as is; this class adds no filtering or mapping.
        audioPlayerViewModel.onAudioUiEvents(event)
    }
}
