/*
 * Wraps one ExoPlayer built from the given context and passes its events to caller callbacks.
 * playAudio loads a URL, prepares it and starts it. The listener then reports play and pause
 * changes, starts a main-thread progress loop while playing, sends a zero-position report once
 * ready but not playing, and calls onComplete at the end. Call release when done.
 */
package level.game.feature_journey.presentation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class AudioPlayer(
    context: Context,
    private val updateProgress: (
        position: Long,
        duration: Long,
        buffer: Float
    ) -> Unit,
    private val onComplete: () -> Unit = {},
    isPlaying: (Boolean) -> Unit = {}
) {
    private var player: ExoPlayer = ExoPlayer.Builder(context).build()

    init {
        player.addListener(object : Player.Listener {
            // Each switch into playing starts one progress loop. That loop stops on its first tick
            // after playback halts.
            override fun onIsPlayingChanged(isPlayingIt: Boolean) {
                super.onIsPlayingChanged(isPlayingIt)
                isPlaying(isPlayingIt)
                if (isPlayingIt) {
                    updateProgress()
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_READY) {
                    // The caller gets the duration with position 0 and an empty buffer only while
                    // not yet playing.
                    if (!player.isPlaying) {
                        val duration = player.duration
                        val position = 0L
                        val buffer = 0f
                        updateProgress(position, duration, buffer)
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    onComplete()
                }
            }
        })
    }

    // Reports progress and keeps polling on the main thread while playback continues
    private fun updateProgress() {
        val totalDuration = player.duration
        val position = player.currentPosition
        // bufferedPercentage runs from 0 to 100, so half buffered arrives as 50f, not 0.5f.
        val buffer = player.bufferedPercentage.toFloat()
        updateProgress(position, totalDuration, buffer)
        if (player.isPlaying) {
            // Reschedules itself 5 ms later on the main looper. The isPlaying check above ends the
            // chain once paused or ended.
            Handler(Looper.getMainLooper()).postDelayed({ updateProgress() }, 5)
        }
    }

    fun playAudio(url: String){
        val media = MediaItem.fromUri(url)
        // Replaces whatever item was loaded before.
        player.setMediaItem(media)
        player.prepare()
        player.play()
    }

    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    fun resumeAudio() {
        try {
            player.play()
        } catch (e: Exception) {
        }
    }

    // Position is in milliseconds.
    fun seekTo(position: Int) {
        player.seekTo(position.toLong())
    }

    fun release() {
        player.release()
    }

    fun pauseAudio() {
        player.pause()
    }
}
