/*
 * Describes one purchasable course for a banner: image, colours, texts, whether it is bought, and
 * progress as userDone out of totalActivities.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

/**
 * Fields without an annotation map to JSON keys of the same name.
 */
data class IapBannerData(
    @SerializedName("banner_image")val bannerUrl: String,
    @SerializedName("background_colour") val bannerColor: String,
    @SerializedName("text_colour") val textColor: String,
    val id: Int,
    val title: String,
    val description: String,
    @SerializedName("button_text")val buttonText: String,
    @SerializedName("is_purchased")val isPurchased: Boolean,
    @SerializedName("userDone")val userDone: Int,
    @SerializedName("total_activities")val totalActivities: Int,
    @SerializedName("short_description")val shortDescription: String? = "",
    @SerializedName("category")val category: String? = "",
)
