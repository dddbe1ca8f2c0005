/*
 * Wraps a favorite toggle as a no-argument callback that sends the currently played music to the
 * view model as a favorite toggle event.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal class FavoriteCurrentMusicAction(
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel
) : () -> Unit {
    override fun invoke() {
        // Does nothing when no music is current.
        musicState.value.currentPlayedMusic?.let {
            musicViewModel.onEvent(
                MusicScreenEvents.OnFavoriteToggle(
                    it
                )
            )
        }
    }
}
