/*
 * Holds one purchase review; Gson reads the JSON key iap_id into iapId.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

data class IapReviewData(
    @SerializedName("iap_id")
    val iapId: Int,
    val name: String,
    val rating: Int,
    val review: String,
)
