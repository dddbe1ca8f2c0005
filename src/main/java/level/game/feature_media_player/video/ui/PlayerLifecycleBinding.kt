/*
 * Runs on each AndroidView update to reapply full-size layout and mirror the last lifecycle event
 * onto the player view.
 */
package level.game.feature_media_player.video.ui

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/** PlayerView update callback for AndroidView.
 * Pauses or resumes the view according to the latest lifecycle event. */
internal class PlayerLifecycleBinding(
    private val lifecycleState: MutableState<Lifecycle.Event>
) : (PlayerView) -> Unit {
    override fun invoke(it: PlayerView) {
        it.fitsSystemWindows = true
        // FILL stretches video to the view's bounds regardless of aspect ratio.
        it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Only the latest event counts; others such as ON_STOP change nothing.
        when (lifecycleState.value) {
            Lifecycle.Event.ON_PAUSE -> {
                it.onPause()
                // Pausing the view alone doesn't stop playback, so the attached player is paused
                // too.
                it.player?.pause()
            }

            // Resuming doesn't call play, so playback stays paused until something restarts it.
            Lifecycle.Event.ON_RESUME -> {
                it.onResume()
            }

            else -> Unit
        }
    }
}
