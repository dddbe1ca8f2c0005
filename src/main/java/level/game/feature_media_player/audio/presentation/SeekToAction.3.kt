package level.game.feature_media_player.audio.presentation

internal class SeekToAction(
    private val onEvent: (UIEvents) -> Unit,
) : (Float) -> Unit {
    /**
     * Passes the slider position straight into a SeekTo event, with no range check here.
     */
    override fun invoke(seekTo: Float) {
        onEvent(UIEvents.SeekTo(seekTo))
    }
}
