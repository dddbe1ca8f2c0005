/*
 * Behaves like PlayPauseAction: each call emits UIEvents.PlayPause through onEvent.
 */
package level.game.feature_media_player.audio.presentation

class PlayPauseButtonAction(private val onEvent: (UIEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
