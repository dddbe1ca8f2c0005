/*
 * Holds the data one in-app-purchase banner renders: image, colours, price, title and text,
 * purchase flag and progress counts. The secondary constructor maps its own argument names onto
 * the primary fields and leaves category at its default.
 */
package level.game.feature_iap.data

import androidx.compose.ui.graphics.Color

/**
 * Progress is two raw counts, such as 3 done of 10; nothing here checks userCompleted against
 * totalActivities.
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
    /** The form HomeViewModel builds banners in: its names for the same fields. */
    constructor(
        id: Int, title: String, description: String, shortDesc: String, bannerImage: String,
        bannerColor: Color, buttonTextColor: Color, isCompleted: Boolean, buttonText: String,
        buttonPrice: String, userDone: Int, totalActivities: Int, isOffer: Boolean = false
    ) : this(
        bannerUrl = bannerImage, bannerColor = bannerColor, bannerTextColor = buttonTextColor,
        isPurchased = isCompleted, iapId = id, priceWithCurrency = buttonPrice, bannerTitle = title,
        bannerDescription = description, isAllBanner = isOffer, buttonText = buttonText,
        userCompleted = userDone, totalActivities = totalActivities, shortDescription = shortDesc
    )

    /**
     * Computed alias with no backing field, so copies always agree with iapId.
     */
    val id: Int get() = iapId
}
