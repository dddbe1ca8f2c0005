/*
 * Asks the music view model to load its music list by sending a single screen event.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal suspend fun loadMusicList(musicViewModel: MusicViewModel) {
    musicViewModel.onEvent(MusicScreenEvents.LoadMusicList)
}
