/*
 * Stores the button it receives in a shared reference, so the caller can reach it after creation.
 */
package level.game.feature_media_player.video.ui

import androidx.mediarouter.app.MediaRouteButton
import kotlin.jvm.internal.Ref

private class VideoPlayerMediaRouteCapture(private val mediaRouteButton: Ref.ObjectRef<MediaRouteButton>) : (MediaRouteButton) -> Unit {
    override fun invoke(it: MediaRouteButton) {
        mediaRouteButton.element = it
    }
}
