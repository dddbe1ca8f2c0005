/*
 * Forwards a Float seek position unchanged to the audio view model's seekTo.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel

internal class DownloadsNavigationSeekCallback(
    private val audioPlayerViewModel: AudioViewModel,
) : Function1<Float, Unit> {
    override operator fun invoke(p1: Float) {
        audioPlayerViewModel.seekTo(p1)
    }
}
