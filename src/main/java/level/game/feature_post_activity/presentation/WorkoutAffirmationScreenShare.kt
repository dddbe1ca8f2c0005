/*
 * Shares a recorded picture in three ordered steps: convert it to a bitmap, save that bitmap to
 * cache, then share to Instagram.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import level.game.level_core.domain.ScreenShotsSharingHelper

internal suspend fun shareWorkoutAffirmationScreenShot(
    screenShotHelper: ScreenShotsSharingHelper,
    picture: Picture,
) {
    val bitmap = screenShotHelper.createBitmapFromPicture(picture)
    screenShotHelper.saveBitmapInCache(bitmap)
    screenShotHelper.shareImageOnInstagram()
}
