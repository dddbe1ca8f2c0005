/*
 * Wraps the list of playlist entries returned by the music playlist endpoint.
 */
package level.game.feature_music.data

data class MusicPlaylist(
    val musicPlaylistStaticData: List<MusicPlaylistItem>
)
