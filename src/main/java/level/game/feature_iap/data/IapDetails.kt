/*
 * Gson builds these details from JSON. The key thumbnail_url becomes bannerUrl and
 * google_product_id becomes productId, while other keys match the field names.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

/**
 * The fields have non-null Kotlin types, but Gson sets them by reflection, so a missing JSON key
 * can still leave a field null.
 */
data class IapDetails(
    val id: Int,
    @SerializedName("thumbnail_url")
    val bannerUrl: String,
    val reviews: List<IapReviewData>,
    val title: String,
    val description: String,
    val language: String,
    val duration: Int,
    @SerializedName("google_product_id")
    val productId: String,
    @SerializedName("planOfDay")
    val planOfDay: List<IapPlanOfDay>,
    @SerializedName("coachDetails")
    val coachDetails: List<IapCoachDetails>
)
