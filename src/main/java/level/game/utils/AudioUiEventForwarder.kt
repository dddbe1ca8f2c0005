/*
 * Adapts an AudioViewModel into a plain function value, so each UI event passed in goes straight
 * to its onAudioUiEvents handler.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

internal class AudioUiEventForwarder(
    private val viewModel: AudioViewModel
) : (UIEvents) -> Unit {
    override fun invoke(uIEvents: UIEvents) {
        viewModel.onAudioUiEvents(uIEvents)
    }
}
