package level.game.feature_media_player.audio.presentation

internal class SeekToAction(
    private val onEvent: (UIEvents) -> Unit
) : (Float) -> Unit {
    /**
     * Forwards the position unchanged; its range is not checked here.
     */
    override fun invoke(position: Float) {
        onEvent(UIEvents.SeekTo(position))
    }
}
