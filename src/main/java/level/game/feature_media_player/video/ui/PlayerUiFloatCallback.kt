/*
 * A callback that accepts a float value and ignores it entirely.
 */
package level.game.feature_media_player.video.ui

internal object PlayerUiFloatCallback : (Float) -> Unit {
    override fun invoke(value: Float){}
}
