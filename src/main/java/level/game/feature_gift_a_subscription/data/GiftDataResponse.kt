/*
 * Gson wrapper pairing an id with gift entries read from the JSON "data" array.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftDataResponse(
    val id: Int,
    @SerializedName("data") val gifts: List<GiftData>
)
