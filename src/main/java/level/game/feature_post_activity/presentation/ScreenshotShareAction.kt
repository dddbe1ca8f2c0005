/*
 * Turns a recorded Picture into a bitmap, saves that bitmap in the helper's cache, then starts the
 * helper's share flow. The three helper calls run in that order within one suspend call, and the
 * share step comes after the save.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import kotlinx.coroutines.CoroutineScope
import level.game.level_core.domain.ScreenShotsSharingHelper

private class ScreenshotShareAction(
    private val screenShotShareHelper: ScreenShotsSharingHelper,
    private val picture: Picture,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultImage = screenShotShareHelper.createBitmapFromPicture(picture)
        screenShotShareHelper.saveBitmapInCache(resultImage)
        screenShotShareHelper.shareImageOnInstagram()
    }
}
