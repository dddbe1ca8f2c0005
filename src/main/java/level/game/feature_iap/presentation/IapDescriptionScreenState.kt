/*
 * Holds one immutable snapshot of what the purchase description screen shows: loading flag,
 * fetched response, tab selection, series and activity lists, reviews, price text and purchase
 * state.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapActivityData
import level.game.feature_iap.data.IapDataResponse
import level.game.feature_iap.data.IapReviewData
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.ActivityResponse

/**
 * As a data class it is updated through copy; the defaults describe a screen that is not loading,
 * unpurchased, with two tabs and empty lists, and only iapDataResponse and iapSeriesDetails may be
 * null.
 */
data class IapDescriptionScreenState(
    val isLoading: Boolean = false,
    val iapDataResponse: IapDataResponse? = null,
    val currentSelectedTab: Int = 1,
    val priceWithCurrency: String = "29",
    val selectedTabIndex: Int = 1,
    val tabs: List<String> = listOf("Details", "Benefits"),
    val iapSeriesDetails: List<IapActivityData>? = null,
    val iapSeriesItems: List<ActivityResponse> = emptyList(),
    val series: List<IapSeriesCardDetails> = emptyList(),
    val individualActivities: List<ActivityResponse> = emptyList(),
    val totalSeriesDuration: String = "",
    val productId: String = "",
    val reviews: List<IapReviewData> = emptyList(),
    val purchaseState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val purchasedIapExpiryDate: String = "",
    val totalActivities: Int = 0,
)
