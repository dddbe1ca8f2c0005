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
) {
    /** The form the home screen builds its banners in (HomeViewModel): the same fields under its names. */
    constructor(
        id: Int,
        title: String,
        description: String,
        shortDesc: String,
        bannerImage: String,
        bannerColor: Color,
        buttonTextColor: Color,
        isCompleted: Boolean,
        buttonText: String,
        buttonPrice: String,
        userDone: Int,
        totalActivities: Int,
        isOffer: Boolean = false,
    ) : this(
        bannerImage, bannerColor, buttonTextColor, isCompleted, id, buttonPrice, title, description,
        isOffer, buttonText, userDone, totalActivities, shortDesc
    )

    val id: Int get() = iapId
}
