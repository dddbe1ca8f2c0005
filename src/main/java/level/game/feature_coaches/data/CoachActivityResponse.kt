/*
 * Gson model for one coach's content: standalone activities, series activities read from the
 * "series_activities" key, and the coach's own details.
 */
package level.game.feature_coaches.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.domain.ActivityResponse

data class CoachActivityResponse(
    val activities: List<ActivityResponse>,
    @SerializedName("series_activities")
    val series: List<ActivityResponse>,
    val coach: CoachListResponseItem
)
