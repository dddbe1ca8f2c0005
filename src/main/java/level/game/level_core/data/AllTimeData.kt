/*
 * Carries two streak leaderboard lists plus the current rank, highest streak and its rank, each
 * read by Gson from a snake_case key.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class AllTimeData(
    @SerializedName("all_time_streak_leaderboard")
    val allTimeStreakLeaderboard: List<StreakLeaderBoardData>,
    @SerializedName("current_rank") val currentRank: Int,
    @SerializedName("current_highest_streak_rank") var currentHighestStreakRank: Int,
    @SerializedName("streak_leaderboard") val streakLeaderboard: List<StreakLeaderBoardData>,
    @SerializedName("current_highest_streak") val currentHighestStreak: Int
)
