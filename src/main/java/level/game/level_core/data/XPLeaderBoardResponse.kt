/*
 * Pairs the weekly and monthly leaderboard lists that Gson reads from the weeklyLeaderboard and
 * monthlyLeaderboard keys of one JSON object.
 */
package level.game.level_core.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class XPLeaderBoardResponse(
    @SerializedName("weeklyLeaderboard")
    val weeklyLeaderBoardData: List<XPLeaderBoardDataWeekly>,

    @SerializedName("monthlyLeaderboard")
    val monthlyLeaderboard: List<XPLeaderBoardDataMonthly>
)
