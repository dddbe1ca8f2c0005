/*
 * Describes one purchased activity; since every parameter has a default, Kotlin emits a no-arg
 * constructor, so Gson leaves absent keys at their defaults.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

data class PurchasedActivityData(
    @SerializedName("activity_type") val activityType: Int = 0,
    @SerializedName("plan") val plan: String = "",
    @SerializedName("activity_name") val activityName: String = "",
    @SerializedName("time_in_min") val time: Int? = 0,
    @SerializedName("data") val activities: List<ActivityResponse>? = listOf()
)
