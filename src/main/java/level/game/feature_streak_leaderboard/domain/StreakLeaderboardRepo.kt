/*
 * Domain contract for loading the daily streak leaderboard, kept independent of the data layer.
 */
package level.game.feature_streak_leaderboard.domain

import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.networking.Resource

interface StreakLeaderboardRepo {
    /**
     * The out projection lets implementations declare a narrower Resource return type.
     */
    suspend fun getStreakLeaderBoardDaily(jwtToken: String): Resource<out List<StreakLeaderBoardResponse>>
}
