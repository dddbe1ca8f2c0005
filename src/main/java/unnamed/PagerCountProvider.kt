package unnamed

import level.game.feature_iap.data.IapBannerState

private class PagerCountProvider(
    private val iapList: List<IapBannerState>,
) : Function0<Int> {
    /**
     * For example, 5 banners give 3 pages, and an empty list gives 0.
     */
    override fun invoke(): Int {
        // At most three pages are shown
        return minOf(3, iapList.size)
    }
}
