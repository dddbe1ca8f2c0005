/*
 * Holds one playlist's name, song count, XP total and image string.
 */
package level.game.feature_music.data

data class MusicPlaylistItem(
    val name: String,
    val totalSong: Int,
    val totalXp: Int,
    val img: String
)
