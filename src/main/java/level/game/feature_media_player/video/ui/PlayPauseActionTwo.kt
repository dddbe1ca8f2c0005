/*
 * Wraps the play/pause callback as a function object, forwarding each invocation.
 */
package level.game.feature_media_player.video.ui

internal class PlayPauseActionTwo(
    private val onPlayPause: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPlayPause()
    }
}
