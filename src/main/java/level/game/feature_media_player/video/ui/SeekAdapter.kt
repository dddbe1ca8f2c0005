/*
 * Passes each seek position unchanged to onSeek, with no clamping or conversion.
 */
package level.game.feature_media_player.video.ui

internal class SeekAdapter(
    private val onSeek: (Float) -> Unit
) : (Float) -> Unit {
    override fun invoke(position: Float) {
        onSeek(position)
    }
}
