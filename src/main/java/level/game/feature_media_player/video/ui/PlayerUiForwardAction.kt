/*
 * Wraps the given forward callback as a function object, calling it on each invoke.
 */
package level.game.feature_media_player.video.ui

internal class PlayerUiForwardAction(private val onForward: () -> Unit) : () -> Unit {
    override fun invoke() = onForward()
}
