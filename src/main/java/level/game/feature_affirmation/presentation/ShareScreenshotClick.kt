/*
 * Handles the general Share tap by logging the click, turning the Picture into a bitmap, caching
 * it and starting the system-wide share.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ScreenShotsSharingHelper

class ShareScreenshotClick(
    private val eventHelper: EventHelper,
    private val screenShotShareHelper: ScreenShotsSharingHelper,
    private val picture: Picture
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Share", "Post Journey Affirmation", "Affirmation")
        // These calls run directly rather than in a coroutine, so they execute on whichever thread
        // invokes the click.
        val bitmap = screenShotShareHelper.createBitmapFromPicture(picture)
        screenShotShareHelper.saveBitmapInCache(bitmap)
        screenShotShareHelper.shareImageGlobally()
    }
}
