/*
 * Connects an Android lifecycle to Compose state when invoked as a DisposableEffect body. An
 * observer writes each event into the shared MutableState, so composables reading it recompose on
 * pause or resume. The returned result undoes the registration.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Disposable effect for BreathworkVideoPlayer.
 * Records lifecycle events into the given state and removes
 * the observer when the effect is disposed. */
internal class LifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleState: MutableState<Lifecycle.Event>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventObserver { _, event ->
            lifecycleState.value = event
        }
        // Registering can immediately replay events up to the owner's current state, so the state
        // may change during this call.
        lifecycleOwner.lifecycle.addObserver(observer)
        val owner = lifecycleOwner
        return object : DisposableEffectResult {
            override fun dispose() {
                // Without removal, the observer would keep writing into the state after the effect
                // leaves composition.
                owner.lifecycle.removeObserver(observer)
            }
        }
    }
}
