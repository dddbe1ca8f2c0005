/*
 * Passes each UIEvents value it receives straight to the audio view model's onAudioUiEvents, so it
 * can serve as a plain callback.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents

internal class DownloadsNavigationUiEventsCallback(
    private val audioPlayerViewModel: AudioViewModel,
) : Function1<UIEvents, Unit> {
    override operator fun invoke(p1: UIEvents) {
        audioPlayerViewModel.onAudioUiEvents(p1)
    }
}
