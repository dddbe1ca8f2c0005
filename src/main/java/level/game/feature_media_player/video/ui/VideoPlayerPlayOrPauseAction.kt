/*
 * Wraps a play-or-pause callback as a function object that calls it on each invoke.
 */
package level.game.feature_media_player.video.ui

private class VideoPlayerPlayOrPauseAction(private val playOrPause: () -> Unit) : () -> Unit {
    override fun invoke() = playOrPause()
}
