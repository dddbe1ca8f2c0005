/*
 * Wraps the gift history reply, and Gson fills purchasedGifts from the JSON data array.
 */
package level.game.feature_gift_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftHistoryResponse(
    @SerializedName("data")
    val purchasedGifts: List<GiftHistoryItem>,
    val id: Int,
)
