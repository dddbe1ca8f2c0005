/*
 * Describes one purchased gift in the gift history, which Gson reads from JSON.
 */
package level.game.feature_gift_subscription.data

import com.google.gson.annotations.SerializedName

data class GiftHistoryItem(
    val couponQuantity: Int,
    val customMessage: String,
    val imgUrl: String,
    val orderId: String,
    val date: String,
    val priceAndCurrency: String? = "",
    val status: String? = "",
    @SerializedName("cropped_img_url")
    val croppedImageUrl: String? = "",
)
