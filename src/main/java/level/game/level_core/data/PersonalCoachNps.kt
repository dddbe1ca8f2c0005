/*
 * Pairs a user id with an nps score under snake_case JSON keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class PersonalCoachNps(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("nps_score")
    val npsScore: Int
)
