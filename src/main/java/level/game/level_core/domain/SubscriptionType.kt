/*
 * Describes a subscription plan that both Gson and kotlinx.serialization can read; plan_type
 * carries both annotations.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionType(
    val id: Int? = 0,
    val type: String?="",
    @SerializedName("plan_type")
    @SerialName("plan_type")
    val plan_type : String?=""
)
