/*
 * Carries a workout's nested playlist groups and its activity; both are nullable, so a JSON object
 * missing either key still parses.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName
import level.game.level_core.domain.ActivityResponse

data class WorkoutResponse(

    @SerializedName("inside_data")
    val insideData: List<WorkoutPlayListData>?,

    @SerializedName("workout")
    var workout: ActivityResponse?,
)
