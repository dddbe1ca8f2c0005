/*
 * Lifecycle observer that pauses audio when its owner stops.
 */
package level.game.feature_journey.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class PauseAudioOnStopObserver(
    private val audioPlayer: level.game.feature_journey.presentation.AudioPlayer,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Every other event, including ON_PAUSE, is ignored, and a pause is requested only while
        // audio is actually playing.
        if (event == Lifecycle.Event.ON_STOP && audioPlayer.isPlaying()) {
            audioPlayer.pauseAudio()
        }
    }
}
