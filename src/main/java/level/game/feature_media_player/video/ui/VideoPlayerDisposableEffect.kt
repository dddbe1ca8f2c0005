/*
 * Makes the video player full screen while a Compose disposable effect is active, and mirrors
 * lifecycle events into shared state. On start it hides the status and navigation bars, lets a
 * swipe reveal them temporarily, and registers a lifecycle observer. The returned result undoes
 * all of that on dispose. If the context has no activity window, nothing is changed and disposal
 * does nothing.
 */
package level.game.feature_media_player.video.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import level.game.level_core.extensions.findActivity

private class VideoPlayerDisposableEffect(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleEvent: MutableState<Lifecycle.Event>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {

        // Each event overwrites lifecycleEvent, so readers only ever see the latest one.
        val lifecycleObserver = LifecycleEventObserver { _, event -> lifecycleEvent.value = event }
        val activity = context.findActivity()
        // Without a window there is nothing to restore, and the observer is never added, so it
        // needs no removal.
        val window = activity?.window ?: return object : DisposableEffectResult {
            override fun dispose() {
                // leave empty
            }
        }
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        return object : DisposableEffectResult {
            override fun dispose() {
                windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
                windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
                windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            }

        }
    }
}
