package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapBannerState

/**
 * Maps a clicked banner id back to its full state from iaps before navigating.
 */
class IapIdNavigation(
    private val iaps: List<IapBannerState>,
    private val navigateToIapDetails: (IapBannerState) -> Unit,
) : (Int) -> Unit {
    // Throws NoSuchElementException when no banner has the given id.
    override fun invoke(iapId: Int) {
        // If several banners share an id, the first in list order is used.
        iaps.first { it.iapId == iapId }.let(navigateToIapDetails)
    }
}
