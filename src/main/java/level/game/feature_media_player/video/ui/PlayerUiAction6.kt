/*
 * A callback that does nothing when invoked, usable as a no-argument placeholder.
 */
package level.game.feature_media_player.video.ui

internal object PlayerUiAction6 : () -> Unit {
    override fun invoke(){}
}
