/*
 * Click handler for an IAP banner that sends a nonzero id to the details screen and an id of 0 to
 * the starter kits; the index argument is unused.
 */
package unnamed

import level.game.feature_iap.data.IapBannerState

internal class IapDetailsNavigation(private val iapBannerData: IapBannerState, private val navigateToIapDetails: (Boolean, Int, String) -> Unit, private val navigateToStarterKits: () -> Unit) : Function1<Int, Unit> {
    override fun invoke(iapIndex: Int) {
        // A nonzero id passes the banner's purchase flag, id and title on to the details
        // navigation.
        if (iapBannerData.iapId != 0) {
            navigateToIapDetails(iapBannerData.isPurchased, iapBannerData.iapId, iapBannerData.bannerTitle)
        } else {
            navigateToStarterKits()
        }
    }
}
