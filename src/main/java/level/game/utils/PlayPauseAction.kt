/*
 * Zero-argument callback that sends the PlayPause event to the audio view model, so UI code can
 * hold it as a plain function.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

internal class PlayPauseAction(
    private val audioPlayerViewModel: AudioViewModel
): Function0<Unit> {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(UIEvents.PlayPause)
    }
}
