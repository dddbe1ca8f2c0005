/*
 * Gson-mapped journey with its number, completion flag and stages; stages is a var and can be
 * reassigned after parsing.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

data class JourneyResponse(
    @SerializedName("journey")
    val journey: Int = 0,
    @SerializedName("completed")
    val completed:Boolean=false,
    @SerializedName("stages")
    var stages: List<Stage> = emptyList()
)
