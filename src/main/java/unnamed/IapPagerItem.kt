package unnamed

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem

/**
 * Draws one page of the IAP banner pager. When iapList is empty, nothing is drawn, even if iapItem
 * is set.
 */
private class IapPagerItem(
    private val iapList: List<IapBannerState>,
    private val iapItem: IapBannerState?,
    private val iapBoxWidth: Float,
    private val iapBoxHeight: Float,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        it: Int,
    ) {
        if (iapList.isNotEmpty()) {
            // The first two pages come from the list, the last one from the single item
            if (it < 2) {
                // Pages 0 and 1 index iapList directly, so iapList needs an entry for each of
                // those page indexes that is shown.
                val items = iapList[it]
                // An iapId of 0 opens starter kits instead of the IAP details screen.
                IapShortBannerItem(
                    width = iapBoxWidth,
                    bannerTitle = items.bannerTitle,
                    bannerUrl = items.bannerUrl,
                    bottomColor = items.bannerColor,
                    textColor = items.bannerTextColor,
                    height = iapBoxHeight,
                    bannerDescription = items.shortDescription,
                    bannerPrice = items.priceWithCurrency,
                    navigateToIapDetails = {
                        if (items.iapId != 0) navigateToIapDetails(
                            items.isPurchased, items.iapId, items.bannerTitle
                        ) else {
                            navigateToStarterKits()
                        }
                    },
                    iapId = items.iapId,
                    buttonText = items.buttonText,
                    userCompleted = items.userCompleted,
                    totalActivities = items.totalActivities,
                    iapPurchased = items.isPurchased,
                )
            } else {
                val contact = iapItem
                // A null iapItem leaves every page from index 2 on blank.
                if (contact != null) {
                    // Progress is fixed at 0 of 10 and the item always shows as not purchased,
                    // whatever iapItem holds.
                    IapShortBannerItem(
                        width = iapBoxWidth,
                        bannerTitle = contact.bannerTitle,
                        bannerUrl = contact.bannerUrl,
                        bottomColor = contact.bannerColor,
                        textColor = contact.bannerTextColor,
                        height = iapBoxHeight,
                        bannerDescription = contact.shortDescription,
                        bannerPrice = contact.priceWithCurrency,
                        navigateToIapDetails = {
                            if (contact.iapId != 0) navigateToIapDetails(
                                contact.isPurchased, contact.iapId, contact.bannerTitle
                            ) else {
                                navigateToStarterKits()
                            }
                        },
                        iapId = contact.iapId,
                        buttonText = contact.buttonText,
                        userCompleted = 0,
                        totalActivities = 10,
                        iapPurchased = false,
                    )
                }
            }
        }
    }
}
