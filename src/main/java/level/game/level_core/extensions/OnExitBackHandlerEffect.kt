/*
 * Builds a disposable effect body that calls a callback when the given lifecycle owner stops or is
 * destroyed. The observer is added when the effect starts and removed on disposal, so no callback
 * fires after the effect leaves composition.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class OnExitBackHandlerEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val onAppExited: () -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Stop and destroy each call the callback, so one owner can trigger it more than once.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Owner is being destroyed
                onAppExited()
            }  else if (Lifecycle.Event.ON_STOP == event) {
                // App in background
                onAppExited()
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
