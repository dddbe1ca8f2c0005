/*
 * Flips playback: pauses audio that is playing, and otherwise resumes it.
 */
package level.game.feature_journey.presentation

/**
 * Action to toggle playback
 */
internal class TogglePlaybackAction(private val audioPlayer: level.game.feature_journey.presentation.AudioPlayer) : () -> Unit {
    override fun invoke() {
        // When nothing is playing, audio is resumed rather than started fresh.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pauseAudio()
        } else {
            audioPlayer.resumeAudio()
        }
    }
}
