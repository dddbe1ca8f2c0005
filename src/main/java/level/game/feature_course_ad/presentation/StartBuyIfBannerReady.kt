/*
 * Starts a purchase only when imFrom is non-empty and banner data exists. The context must be an
 * Activity, or the cast throws.
 */
package level.game.feature_course_ad.presentation

import android.app.Activity
import android.content.Context
import level.game.feature_course_ad.data.BannerData

internal suspend fun startBuyIfBannerReady(
    imFrom: String,
    courseViewModel: CourseViewModel,
    context: Context,
    bannerData: () -> BannerData?,
) {
    if (imFrom.isNotEmpty() && bannerData() != null) {
        courseViewModel.onEvent(CoursePageEvents.OnBuyClicked(context as Activity))
    }
}
