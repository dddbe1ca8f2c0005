package level.game.feature_media_player.audio.presentation

internal class AudioPlayerPlayPauseAction(
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Starts playback when stopped; while already playing, the click pauses.
        if (!state.isPlaying) {
            onEvent(UIEvents.PlayPause)
        } else {
            onEvent(UIEvents.PlayPause)
        }
    }
}
