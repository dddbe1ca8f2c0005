/*
 * Wraps a single ExoPlayer to play a recording from a URL and report its progress to the caller. A
 * listener on the player starts a self-rescheduling poll when playback begins. The poll passes
 * position, duration and buffered percentage to updateProgress until playback stops, and reaching
 * the end calls onComplete. playAudio, pauseAudio and seekTo drive the same player instance, and
 * release should be the last call because the player is built once and never rebuilt.
 */
package level.game.feature_diary.presentation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class AudioPlayer(
    context: Context,
    private val updateProgress: (Long, Long, Float) -> Unit,
    private val onComplete: () -> Unit = {}
) {
    private val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) updateProgress()
            }
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when(playbackState) {
                    Player.STATE_READY -> {
                        // When the player is ready but not yet playing, it reports position 0, the
                        // full duration and 0 buffered, so the length can show before playback
                        // starts.
                        if(!isPlaying) updateProgress.invoke(0L, duration, 0F)
                    }
                    Player.STATE_ENDED -> onComplete()
                }
            }
        })
    }

    private fun updateProgress() {
        val duration = player.duration
        val currentTime = player.currentPosition
        val buffered = player.bufferedPercentage
        updateProgress(currentTime.toLong(), duration.toLong(), buffered.toFloat())
        // Keep polling the position while playback is running
        if (player.isPlaying) {
            // Each pass posts the next one on the main looper 5 ms later, so the loop ends by
            // itself once isPlaying turns false.
            Handler(Looper.getMainLooper()).postDelayed({
                updateProgress()
            }, 5)
        }
    }

    fun pauseAudio() {
        player.pause()
    }

    fun playAudio(url: String) {
        val mediaItem = MediaItem.fromUri(url)
        // Loads the URL only when another or none is loaded, or it has played to its end (then it
        // starts again); a paused recording just goes on from where it stopped.
        if (player.currentMediaItem?.localConfiguration?.uri?.toString() != url
            || player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED) {
            player.setMediaItem(mediaItem)
            player.prepare()
        }
        player.play()
    }

    fun release() {
        player.release()
    }

    fun seekTo(position: Int) {
        player.seekTo(position.toLong())
    }
}
