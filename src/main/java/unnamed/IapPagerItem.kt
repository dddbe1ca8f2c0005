/*
 * Renders one page of an in-app purchase banner pager as a short banner card. The page index
 * chooses the data: pages 0 and 1 read from the list, and any later page reads the single separate
 * item. Tapping a card calls the details callback with its purchase state, id and title, or the
 * starter-kits callback when the id is 0. Nothing renders when the list is empty, or on a later
 * page when the separate item is null.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.presentation.IapShortBannerItem

private class IapPagerItem(
    private val iapList: List<IapBannerState>,
    private val iapItem: IapBannerState?,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val navigateToIapDetails: (Boolean, Int, String) -> Unit,
    private val navigateToStarterKits: () -> Unit,
) {
    /**
     * it is the zero-based page index supplied by the pager; pagerScope is not read.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        it: Int,
    ) {
        // An empty list hides every page, including the separate item's page, even when that item
        // is non-null.
        if (iapList.isNotEmpty()) {
            // The first two pages come from the list, the last one from the single item
            if (it < 2) {
                // Requires at least it + 1 entries; page 1 needs two, otherwise the lookup throws
                // IndexOutOfBoundsException.
                val items = iapList[it]
                IapShortBannerItem(
                    bannerWidth = iapBoxWidth,
                    bannerTitle = items.bannerTitle,
                    bannerUrl = items.bannerUrl,
                    bannerBackgroundColor = items.bannerColor,
                    bannerTextColor = items.bannerTextColor,
                    bannerHeight = iapBoxHeight,
                    bannerDescription = items.shortDescription,
                    priceWithCurrency = items.priceWithCurrency,
                    navigateToDetails = {
                        if (items.iapId != 0) navigateToIapDetails(
                            items.isPurchased, items.iapId, items.bannerTitle
                        ) else {
                            navigateToStarterKits()
                        }
                    },
                    iapId = items.iapId,
                    buttonText = items.buttonText,
                    userDone = items.userCompleted,
                    totalActivities = items.totalActivities,
                    isPurchased = items.isPurchased,
                )
            } else {
                val contact = iapItem
                if (contact != null) {
                    // Progress and purchase state are fixed here at 0 of 10 done and not
                    // purchased, unlike list pages, which use each item's own values.
                    IapShortBannerItem(
                        bannerWidth = iapBoxWidth,
                        bannerTitle = contact.bannerTitle,
                        bannerUrl = contact.bannerUrl,
                        bannerBackgroundColor = contact.bannerColor,
                        bannerTextColor = contact.bannerTextColor,
                        bannerHeight = iapBoxHeight,
                        bannerDescription = contact.shortDescription,
                        priceWithCurrency = contact.priceWithCurrency,
                        navigateToDetails = {
                            if (contact.iapId != 0) navigateToIapDetails(
                                contact.isPurchased, contact.iapId, contact.bannerTitle
                            ) else {
                                navigateToStarterKits()
                            }
                        },
                        iapId = contact.iapId,
                        buttonText = contact.buttonText,
                        userDone = 0,
                        totalActivities = 10,
                        isPurchased = false,
                    )
                }
            }
        }
    }
}
