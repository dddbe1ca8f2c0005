/*
 * Wraps an AudioViewModel as a plain function value, so each UIEvents passed in goes straight to
 * its onAudioUiEvents.
 */
package level.game.utils


import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class AudioUiEventsRef(
    private val receiver: AudioViewModel,
) : (UIEvents) -> Unit {
    override fun invoke(p0: UIEvents) {
        receiver.onAudioUiEvents(p0)

    }
}
