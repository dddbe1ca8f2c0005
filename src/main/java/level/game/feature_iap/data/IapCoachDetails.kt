/*
 * Gson maps a coach's id, name and thumbnail JSON keys onto these properties.
 */
package level.game.feature_iap.data

import com.google.gson.annotations.SerializedName

data class IapCoachDetails(
    @SerializedName("coach_id")
    val coachId: Int,
    @SerializedName("name")
    val coachName: String,
    @SerializedName("coach_thumbnail")
    val coachImage: String
)
