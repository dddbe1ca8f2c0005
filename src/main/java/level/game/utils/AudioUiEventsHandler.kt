/*
 * Adapts an AudioViewModel into a plain function of UIEvents by forwarding each event to
 * onAudioUiEvents.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

class AudioUiEventsHandler(
    private val receiver: AudioViewModel,
) : (UIEvents) -> Unit {
    override operator fun invoke(p1: UIEvents) {
        receiver.onAudioUiEvents(p1)
    }
}
