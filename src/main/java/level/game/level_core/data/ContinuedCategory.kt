/*
 * Gson model of one category's progress: distinct_activity_count feeds completedActivities,
 * total_xp arrives as a string, and thumbnailUrl may be null.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ContinuedCategory(
    @SerializedName("category") val category: String,
    @SerializedName("total_activities") val totalActivities: Int,
    @SerializedName("total_xp") val totalXp: String,
    @SerializedName("distinct_activity_count") val completedActivities: Int,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?= "",
)
