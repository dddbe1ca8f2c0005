/*
 * Renders one IAP banner of a lazy list by index, copying the fields of items[index] onto
 * IapShortBannerItem along with the fixed banner width and height. The index must lie within
 * items, or the lookup throws IndexOutOfBoundsException.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.feature_iap.data.IapBannerState

class IapItemContent(
    private val items: List<IapBannerState>,
    private val iapBoxWidth: Dp,
    private val iapBoxHeight: Dp,
    private val iaps: List<IapBannerState>,
    private val navigateToIapDetails: (IapBannerState) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        IapShortBannerItem(
            bannerWidth = iapBoxWidth,
            bannerTitle = item.bannerTitle,
            bannerUrl = item.bannerUrl,
            bannerBackgroundColor = item.bannerColor,
            bannerTextColor = item.bannerTextColor,
            bannerHeight = iapBoxHeight,
            bannerDescription = item.shortDescription,
            priceWithCurrency = item.priceWithCurrency,
            navigateToDetails = IapIdNavigation(iaps, navigateToIapDetails),
            iapId = item.iapId,
            buttonText = item.buttonText,
            userDone = item.userCompleted,
            totalActivities = item.totalActivities,
            isPurchased = item.isPurchased
        )
    }
}
