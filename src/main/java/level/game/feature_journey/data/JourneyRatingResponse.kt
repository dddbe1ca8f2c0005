/*
 * Gson-mapped rating record; fields missing from the JSON keep their zero or empty defaults.
 */
package level.game.feature_journey.data

import com.google.gson.annotations.SerializedName

data class JourneyRatingResponse(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("feedback")
    val feedback: String = "",
    @SerializedName("rating")
    val rating: Int = 0,
)
