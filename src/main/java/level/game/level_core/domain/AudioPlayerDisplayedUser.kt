package level.game.level_core.domain

/**
 * A group meditation participant as the audio player shows them.
 */
data class AudioPlayerDisplayedUser(
    val name: String,
    val imageUrl: String
)
