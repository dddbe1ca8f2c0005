/*
 * Gson maps the JSON keys "id" and "data" onto these fields; data holds the offer list.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class OfferResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("data") val data: XpShopOfferList
)
