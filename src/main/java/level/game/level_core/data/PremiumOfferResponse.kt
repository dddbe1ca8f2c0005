/*
 * Describes a purchasable offer, where the Gson annotations map product_id, offer_id and is_upsell
 * and id matches by name.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class PremiumOfferResponse(
    val id: Int,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("offer_id")
    val offerId: String,
    @SerializedName("is_upsell")
    val isUpsell: Boolean
)
