/*
 * Immutable snapshot of a video player's UI values; defaults describe a stopped, unbuffered clip
 * at 1x speed with zero progress.
 */
package level.game.feature_media_player.video.ui

data class VideoPlayerState(
    val isBuffering: Boolean = false,
    val playbackSpeed: Float = 1f,
    val duration: Long = 0,
    val progress: Float = 0f,
    val progressString: String = "",
    val isPlaying: Boolean = false,
    val imageUrl: String = "",
    val remainingProgress: String = "",
    val ended: Boolean = false,
    val repeatMode: Int = 0
)
