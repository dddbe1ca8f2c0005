/*
 * Toggles the favorite flag of the currently playing track by sending a favorite-toggle event to
 * the music view model; if no track is playing, the click does nothing.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel

internal class MusicFavoriteClick(
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel
) :
    () -> Unit {
    override fun invoke() {
        val currentMusic = musicState.value.currentPlayedMusic
        currentMusic?.let {
            musicViewModel.onEvent(MusicScreenEvents.OnFavoriteToggle(it))
        }
    }

}
