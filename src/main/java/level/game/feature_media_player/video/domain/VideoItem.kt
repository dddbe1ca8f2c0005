/*
 * Holds a video's URL, its Media3 MediaItem and a display title.
 */
package level.game.feature_media_player.video.domain

import androidx.media3.common.MediaItem

data class VideoItem(
    val videoUrl: String,
    val mediaItem: MediaItem,
    val title: String
)
