/*
 * Gson fills one Hall of Fame group from JSON: its users under "data", plus a streak label, a
 * count range and a badge.
 */
package level.game.feature_hall_of_fame.data

import com.google.gson.annotations.SerializedName

data class HallOfFameUsers(
    @SerializedName("data")
    val users: List<HallOfFameUserDetails>,
    @SerializedName("streak_from")
    val streakFrom: String,
    @SerializedName("start_count")
    val startCount: Int,
    @SerializedName("end_count")
    val endCount: Int,
    val badge: String
)
