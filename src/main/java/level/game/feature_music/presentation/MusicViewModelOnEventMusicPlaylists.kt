/*
 * Loads the music playlists for activity type 3 into the screen state when none are stored yet.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun MusicViewModel.loadMusicPlaylists() {
    val jwt: String = jwtBuilder.createJwt(
        mapOf("activity_type" to 3)
    )
    // A non-empty list skips the request, and a failed response leaves the state as it was.
    if (_musicScreenState.value.playlists.isEmpty()) {

        val response = musicRepo.getMusicPlaylists(jwtToken = jwt)
        when (response.status) {
            Status.SUCCESS -> {
                val playlists = response.data!!.musicPlaylistStaticData
                _musicScreenState.update { state ->
                    state.copy(playlists = playlists)
                }

            }

            else -> {}
        }
    }
}
