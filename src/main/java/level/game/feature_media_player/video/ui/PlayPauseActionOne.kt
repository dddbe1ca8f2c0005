package level.game.feature_media_player.video.ui

/** Forwards a click to the play/pause callback. */
internal class PlayPauseActionOne(
    private val onPlayPause: () -> Unit
) : () -> Unit {
    /**
     * Holds no state, so each click calls the callback exactly once.
     */
    override fun invoke() {
        onPlayPause()
    }
}
