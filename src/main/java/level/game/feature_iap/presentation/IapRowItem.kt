package level.game.feature_iap.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapBannerState

/**
 * One course banner in a starter-kits row; a tap opens the course of that id among iaps.
 */
@Composable
internal fun iapRowItem(
    item: IapBannerState,
    iapBoxWidth: Dp,
    iapBoxHeight: Dp,
    iaps: List<IapBannerState>,
    navigateToIapDetails: (IapBannerState) -> Unit,
) {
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
