/*
 * Forwards each invoke to the given playOrPause callback; the tap action passes it to the
 * skip-workout dialog.
 */
package level.game.feature_media_player.video.ui

internal class VideoPlayerTapPlayOrPauseAction(private val playOrPause: () -> Unit): () -> Unit{
    override fun invoke() = playOrPause.invoke()
}
