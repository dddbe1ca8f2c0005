/*
 * Returns "Your Courses" if any banner is purchased, otherwise "Introducing Courses", including
 * for an empty list.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

private class BannerTitleProvider(
    private val iapList: List<IapBannerState>,
) : Function0<String> {
    override fun invoke(): String {
        return if (iapList.any { it.isPurchased })
            "Your Courses"
        else
            "Introducing Courses"
    }
}
