/*
 * Builds the PlayerView once for AndroidView, binding the given ExoPlayer with controls hidden so
 * playback runs without user interaction.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/** PlayerView factory for AndroidView: binds the player and starts playback without controls. */
internal class PlayerViewFactory(
    private val player: ExoPlayer
) : (Context) -> PlayerView {
    override fun invoke(viewContext: Context): PlayerView {
        val playerView = PlayerView(viewContext).apply {
            this.player = this@PlayerViewFactory.player
            useController = false
            // The !! holds because the player was assigned above; playback starts once the player
            // is ready.
            this.player!!.playWhenReady = true
            setBackgroundColor(Color.Black.toArgb())
            // Keeps the display awake while this view is visible.
            keepScreenOn = true
        }
        return playerView
    }
}
