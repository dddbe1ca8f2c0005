/*
 * Holds one in-app purchase course as Gson reads it from JSON: its plan, name, series and coach,
 * and the activities in it, plus a slot for the chosen activity.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

import level.game.level_core.domain.ActivityResponse

/**
 * Every parameter has a default, so keys absent from the JSON keep them.
 */
data class IapActivityData(
    @SerializedName("activity_type") val activityType: Int = 0,
    @SerializedName("plan")val plan: String = "",
    @SerializedName("activity_name")val activityName: String = "",
    @SerializedName("series_id")val seriesId: Int? = 0,
    @SerializedName("series_name")val seriesName: String? = "",
    val category: String? = "",
    @SerializedName("coach_name")val coachName: String? = "",
    @SerializedName("time_in_min")val time: Int? = 0,
    @SerializedName("data")val activities: List<ActivityResponse>? = emptyList(),
    val selectedIapActivity: ActivityResponse? = null,
)
