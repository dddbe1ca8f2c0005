/*
 * Routes a banner click using the stored banner state's iapId, ignoring the Int argument.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

class IapBannerClick(
    private val iapBannerData: IapBannerState,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {
        // An iapId of 0 opens the starter kits; any other id opens that item's details with its
        // purchase flag and banner title.
        if (iapBannerData.iapId != 0) {
            navigateToIapDetails(
                iapBannerData.isPurchased,
                iapBannerData.iapId,
                iapBannerData.bannerTitle
            )
        } else {
            navigateToStarterKits()
        }
    }
}
