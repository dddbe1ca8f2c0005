/*
 * Holds the audio player's screen state in a data class whose defaults describe a player with
 * nothing loaded.
 */
package level.game.feature_media_player.audio.presentation

data class AudioPlayerStates(
    val activityName: String = "",
    val isBuffering: Boolean = false,
    val isLoading: Boolean = false,
    val playbackSpeed: Float = 1f,
    val duration: Long = 0L,
    val progress: Float = 0f,
    val progressString: String = "",
    var isPlaying: Boolean = false,
    val imageUrl: String = "",
    val remainingProgress: String = "",
    val ended: Boolean = false,
    val repeatMode: Int = 0,
    var isStartEventCalled:Boolean = false
)
