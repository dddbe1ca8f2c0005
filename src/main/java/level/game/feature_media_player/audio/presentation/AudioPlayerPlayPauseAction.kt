package level.game.feature_media_player.audio.presentation

internal class AudioPlayerPlayPauseAction(
    private val state: AudioPlayerStates,
    private val onEvent: (UIEvents) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Only starts playback; while already playing, the click does nothing, so it never pauses.
        if (!state.isPlaying) {
            onEvent(UIEvents.PlayPause)
        }
    }
}
