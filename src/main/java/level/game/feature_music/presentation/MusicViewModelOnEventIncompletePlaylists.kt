/*
 * Fetches the incomplete playlists for activity type 3 and stores them in the music screen state,
 * only while the stored list is empty.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun MusicViewModel.loadIncompletePlaylists() {
    val jwt: String = jwtBuilder.createJwt(
        mapOf("activity_type" to 3)
    )

    if (_musicScreenState.value.incompletePlaylists.isEmpty()) {
        val response = musicRepo.getIncompletePlaylist(jwtToken = jwt)
        // A null response, null data or null inner list skips the update whatever the status.
        if (response?.data?.data != null) {
            when (response.status) {
                Status.SUCCESS -> {
                    _musicScreenState.update { state ->
                        state.copy(
                            incompletePlaylists = response.data!!.data
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
