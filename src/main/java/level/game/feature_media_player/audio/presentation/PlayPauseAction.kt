/*
 * Each invocation forwards UIEvents.PlayPause to the stored onEvent handler.
 */
package level.game.feature_media_player.audio.presentation

class PlayPauseAction(private val onEvent: (UIEvents) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
