/*
 * Models the streak leaderboard reply parsed with Gson: the user's current streak and rank, their
 * highest streak and its rank, the leaderboard entries and the all-time data.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class StreakLeaderBoardResponse(
    @SerializedName("current_streak") val currentStreak: Int,
    @SerializedName("current_rank") val currentRank: Int,
    @SerializedName("current_highest_streak") val currentHighestStreak: Int,
    @SerializedName("current_highest_streak_rank") val currentHighestStreakRank: Int,
    @SerializedName("streak_leaderboard") val streakLeaderboard: List<StreakLeaderBoardData>,
    @SerializedName("all_time_data") val allTimeData: AllTimeData
)
