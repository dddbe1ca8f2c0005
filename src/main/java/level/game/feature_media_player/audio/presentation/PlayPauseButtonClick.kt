/*
 * A click handler that sends UIEvents.PlayPause to onEvent, once per invocation.
 */
package level.game.feature_media_player.audio.presentation

internal class PlayPauseButtonClick(
    private val onEvent: (UIEvents) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
