/*
 * Adapts the audio player's UI events to a plain function value by passing each UIEvents to
 * AudioViewModel.onAudioUiEvents.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

internal class AudioUiEventHandler(
    private val audioPlayerViewModel: AudioViewModel,
) : (UIEvents) -> Unit {
    override fun invoke(p1: UIEvents) {
        audioPlayerViewModel.onAudioUiEvents(uiEvents = p1)
    }
}
