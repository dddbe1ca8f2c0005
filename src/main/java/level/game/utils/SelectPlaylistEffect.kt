/*
 * Asks the music view model for the activities of one playlist category.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal suspend fun selectPlaylist(musicViewModel: MusicViewModel, playlistName: String?) {
    // A null playlist name is sent as an empty category name.
    musicViewModel.onEvent(MusicScreenEvents.GetActivitiesFromCategory(playlistName ?: ""))
}
