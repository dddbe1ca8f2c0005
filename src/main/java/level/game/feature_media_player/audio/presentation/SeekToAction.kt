/*
 * Wraps each seek position in UIEvents.SeekTo and passes it unchanged to onEvent.
 */
package level.game.feature_media_player.audio.presentation

class SeekToAction(private val onEvent: (UIEvents) -> Unit) : (Float) -> Unit {
    override fun invoke(position: Float) {
        onEvent(UIEvents.SeekTo(position))
    }
}
