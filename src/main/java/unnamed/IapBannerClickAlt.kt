/*
 * Routes a banner click from the stored banner state and ignores the Int it receives.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

class IapBannerClickAlt(
    private val iapBannerData: IapBannerState,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit
) : Function1<Int, Unit> {

    override fun invoke(it: Int) {
        // An iapId of 0 leads to the starter kits, while a non-zero id opens the details with
        // isPurchased, the id and the title.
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
