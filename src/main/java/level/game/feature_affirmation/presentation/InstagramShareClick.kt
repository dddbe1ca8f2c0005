/*
 * Handles the Instagram Story tap by logging the click and then, in a coroutine, turning the
 * Picture into a bitmap, caching it and starting the Instagram share.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ScreenShotsSharingHelper

class InstagramShareClick(
    private val eventHelper: EventHelper,
    private val scope: CoroutineScope,
    private val screenShotShareHelper: ScreenShotsSharingHelper,
    private val picture: Picture
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Instagram Story", "Post Journey Affirmation", "Affirmation")
        // invoke returns at once, and the launched work is cancelled together with the given
        // scope.
        scope.launch {
            val bitmap = screenShotShareHelper.createBitmapFromPicture(picture)
            screenShotShareHelper.saveBitmapInCache(bitmap)
            // This call takes no image argument, so it depends on the bitmap cached on the line
            // before.
            screenShotShareHelper.shareImageOnInstagram()
        }
    }
}
