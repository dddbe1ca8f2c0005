package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

/**
 * Forwards one toggle event; the view model decides play or pause.
 */
class PlayPauseAction(private val audioPlayerViewModel: AudioViewModel) : () -> Unit {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(
            UIEvents.PlayPause
        )
    }
}
