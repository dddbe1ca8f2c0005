package level.game.feature_iap.data

import androidx.compose.ui.graphics.Color

/**
 * category defaults to an empty string but is nullable, so callers must handle both null and
 * empty.
 */
data class IapBannerState(
    val bannerUrl: String,
    val bannerColor: Color,
    val bannerTextColor: Color,
    val isPurchased: Boolean,
    val iapId: Int,
    val priceWithCurrency: String,
    val bannerTitle: String,
    val bannerDescription: String,
    val isAllBanner: Boolean = false,
    val buttonText: String,
    val userCompleted: Int,
    val totalActivities: Int,
    val shortDescription: String,
    val category: String? = ""
)
