/*
 * Holds one user's row of the weekly XP leaderboard, with XP counted for the week instead of the
 * month.
 */
package level.game.level_core.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike the monthly row, this one has no highest-streak field.
 */
@Keep
data class XPLeaderBoardDataWeekly(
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
    @SerializedName("xp_this_week")
    val xpThisWeek: String? = "",
    @SerializedName("rank")
    val rank: Int? =0

)
