/*
 * Gson reads the JSON "data" array into banner items, alongside the response's "message" string.
 */
package level.game.feature_today.data

import com.google.gson.annotations.SerializedName

data class WhatsNewResponse(
    @SerializedName("data")
    val data: List<WhatsNewBannerItem>,
    @SerializedName("message")
    val message: String
)
