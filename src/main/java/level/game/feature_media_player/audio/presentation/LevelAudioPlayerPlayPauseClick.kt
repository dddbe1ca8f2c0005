/*
 * Forwards each click to the event sink as one PlayPause event.
 */
package level.game.feature_media_player.audio.presentation

private class LevelAudioPlayerPlayPauseClick(
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
