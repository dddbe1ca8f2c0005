package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

/**
 * Forwards each UI event unchanged, so the view model can be passed wherever a (UIEvents) -> Unit
 * callback is expected.
 */
public class AudioUiEventsForwarder(
    private val audioViewModel: AudioViewModel,
) : (UIEvents) -> Unit {
    override fun invoke(event: UIEvents) {
        audioViewModel.onAudioUiEvents(event)
    }
}
