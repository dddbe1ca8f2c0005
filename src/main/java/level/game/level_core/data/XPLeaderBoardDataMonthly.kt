/*
 * Holds one user's row of the monthly XP leaderboard, read by Gson from the JSON keys named on
 * each field.
 */
package level.game.level_core.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values; XP and level
 * arrive as strings.
 */
@Keep
data class XPLeaderBoardDataMonthly(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("uuid")
    val uuid: String? = "",
    @SerializedName("image_url")
    val imageUrl: String? = "",
    @SerializedName("level")
    val level: String? = "",
    @SerializedName("monthly_usage")
    val monthlyUsage: String? = "",
    @SerializedName("xp_this_month")
    val xpThisMonth: String? = "",
    @SerializedName("rank")
    val rank: Int? = 0,
    @SerializedName("user_highest_streak")
    val userHighestStreak: Int? = 0
)
