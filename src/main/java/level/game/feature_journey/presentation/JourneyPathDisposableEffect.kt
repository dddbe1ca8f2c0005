/*
 * Ties audio pausing to the screen lifecycle inside a DisposableEffect. Entering the effect
 * registers an observer that pauses on stop, and leaving the effect unregisters that observer.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

internal class JourneyPathDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val audioPlayer: level.game.feature_journey.presentation.AudioPlayer,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = level.game.feature_journey.presentation.PauseAudioOnStopObserver(audioPlayer)
        lifecycleOwner.lifecycle.addObserver(observer)

        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Pauses any audio still playing when the effect leaves composition.
            if (audioPlayer.isPlaying()) audioPlayer.pauseAudio()
        }
    }
}
