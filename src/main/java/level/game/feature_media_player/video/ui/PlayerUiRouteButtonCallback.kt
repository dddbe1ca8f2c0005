/*
 * A callback that accepts a media route button and does nothing with it.
 */
package level.game.feature_media_player.video.ui

import androidx.mediarouter.app.MediaRouteButton

internal object PlayerUiRouteButtonCallback : (MediaRouteButton) -> Unit{
    override fun invoke(it: MediaRouteButton) {}
}
