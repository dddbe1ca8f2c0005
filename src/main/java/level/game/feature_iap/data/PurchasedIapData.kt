/*
 * Models one purchased item with its activities, plans of the day, coach details, and purchase and
 * expiry timestamps kept as raw strings.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

/**
 * Gson maps thumbnail_url to bannerUrl and google_product_id to productId.
 */
data class PurchasedIapData(
    val id: Int,
    @SerializedName("thumbnail_url")
    val bannerUrl: String,
    val title: String,
    val description: String,
    val language: String,
    val duration: Int,
    @SerializedName("activities")
    val activityData: List<IapActivityData>,
    @SerializedName("google_product_id")
    val productId: String,
    @SerializedName("planOfDay")
    val planOfDay: List<IapPlanOfDay>,
    @SerializedName("purchased_at")
    val purchasedAt: String,
    @SerializedName("expired_at")
    val expiredAt: String,
    @SerializedName("coachDetails")
    val coachDetails: List<IapCoachDetails>
)
