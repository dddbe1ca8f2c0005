/*
 * A function object that hands every UIEvents value, unchanged, to the AudioViewModel it was built
 * with, so UI code can hold it as a plain callback.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class AudioUiEventsForwarder(
    private val audioPlayerViewModel: AudioViewModel
) : (UIEvents) -> Unit {
    override fun invoke(event: UIEvents) {
        audioPlayerViewModel.onAudioUiEvents(event)
    }
}
