/*
 * Gson-mapped user entry with score, last tier, applause count and applauded flag; imageUrl is the
 * only nullable field, so JSON without image_url still maps to it.
 */
package level.game.feature_performance.data

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("user_id") val userId: String,
    @SerializedName("name") val name: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("score") val score: Int,
    @SerializedName("last_tier") val lastTier: Int,
    @SerializedName("applause") val applause: Int,
    @SerializedName("is_applauded") val isApplauded: Boolean
)
