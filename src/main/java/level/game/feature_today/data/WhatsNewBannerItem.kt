/*
 * Describes one What's New banner, with Gson mapping keys such as image_url and seen_param onto
 * these properties.
 */
package level.game.feature_today.data

import com.google.gson.annotations.SerializedName

data class WhatsNewBannerItem(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("is_seen")
    val isSeen: Boolean,
    @SerializedName("name")
    val bannerName: String,
    @SerializedName("seen_param")
    val seenParam: String
)
