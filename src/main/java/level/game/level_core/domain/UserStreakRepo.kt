/*
 * Declares the suspending streak calls: the user's streak, daily streak and XP leaderboards, and
 * freezing chosen dates; each takes a JWT and returns a Resource.
 */
package level.game.level_core.domain

import level.game.level_core.data.StreakFreezeRequest
import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.data.XPLeaderBoardResponse
import level.game.level_core.networking.Resource

interface UserStreakRepo {
    suspend fun getUserStreak(jwtToken: String): Resource<StreakResponse>

    suspend fun getStreakLeaderBoardDaily(jwtToken: String): Resource<List<StreakLeaderBoardResponse>>

    suspend fun getXpLeaderboardDailyMonthly(jwtToken: String): Resource<XPLeaderBoardResponse>

    /**
     * The dates to freeze are sent in a StreakFreezeRequest.
     */
    suspend fun freezeStreak(
        jwtToken: String,
        datesToFreeze: StreakFreezeRequest
    ): Resource<CommonResponse>

}
