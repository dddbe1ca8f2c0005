/*
 * Emits PlayPause; it is internal so other files, like PlayPauseAndSkip, can reuse it.
 */
package level.game.feature_media_player.audio.presentation

internal class LevelAudioPlayerPlayPauseClickNested(
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(UIEvents.PlayPause)
    }
}
