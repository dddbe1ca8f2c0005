/*
 * Holds a subscription's status, type, id and auto-renewal flag; every field except status has a
 * default.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Each JSON key matches its property name, so Gson and kotlinx read the same fields.
 */
@Serializable
data class GoogleSubscriptionDetails(
    val status: String,
    @SerializedName("subscription_type")
    val subscription_type: String = "free",
    @SerializedName("subscription_id")
    val subscription_id: String = "",
    @SerializedName("auto_renewing")
    val auto_renewing: Boolean = false
)
