/*
 * Holds one subscription payment record parsed with Gson. SerializedName maps the snake_case JSON
 * keys onto these fields, while amount, currency, date, id, platform and status keep their own
 * names.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class SubsDetail(
    val amount: Int,
    @SerializedName("created_at")
    val createdAt: String,
    val currency: String,
    val date: String,
    val id: Int,
    @SerializedName("payment_method")
    val paymentMethod: String,
    @SerializedName("plan_type")
    val planType: String,
    val platform: String,
    val status: String,
    @SerializedName("transaction_id")
    val transactionId: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("user_id")
    val userId: String
)
