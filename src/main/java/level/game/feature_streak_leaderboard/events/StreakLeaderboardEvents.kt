/*
 * Closed set of screen events for the leaderboard, so a when over it must handle every case.
 */
package level.game.feature_streak_leaderboard.events

sealed interface StreakLeaderboardEvents {
    data class OnTabChange(val tabPosition: Int) : StreakLeaderboardEvents
    data object LoadXpLeaderboard : StreakLeaderboardEvents
    data object LoadStreakLeaderboard : StreakLeaderboardEvents
    /**
     * The leaderboard type is a raw String, and nothing here checks its value.
     */
    data class LeaderboardTypeChange(val leaderboardType: String) : StreakLeaderboardEvents

}
