/*
 * Wraps the given rewind callback as a function object, calling it on each invoke.
 */
package level.game.feature_media_player.video.ui

internal class PlayerUiRewindAction(private val onRewind: () -> Unit) : () -> Unit {
    override fun invoke() = onRewind()
}
