/*
 * Holds one payment FAQ entry; the snake_case timestamp keys map to camelCase fields.
 */
package level.game.feature_payments.data

import com.google.gson.annotations.SerializedName

/**
 * Because tags is typed Any, it holds whatever JSON shape arrives.
 */
data class PaymentFAQsListItem(
    val answer: String,
    @SerializedName("created_at")
    val createdAt: String,
    val id: Int,
    val question: String,
    val tags: Any,
    val type: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
