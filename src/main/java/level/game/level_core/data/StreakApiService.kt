package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.StreakResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Service interface for streak-related API operations.
 */
interface StreakApiService {
    
    /**
     * Freezes user streaks for specified dates.
     *
     * @param jwtToken Authentication token
     * @param daysToFreezeRequest Request containing dates to freeze
     * @return Common response of the freeze request
     */
    @POST("v1/streakFreeze")
    suspend fun freezeStreak(
        @Header("Authorization") jwtToken: String,
        @Body daysToFreezeRequest: StreakFreezeRequest
    ): CommonResponse

    /**
     * Fetches user streak statistics.
     *
     * @param jwtToken Authentication token
     * @return Streak statistics data
     */
    @GET("v1/freezeStreakStats")
    suspend fun getUserStreakData(
        @Header("authorization") jwtToken: String
    ) : StreakResponse

    /**
     * Fetches the streak leaderboard.
     *
     * @param jwtToken Authentication token
     * @return List of streak leaderboard entries
     */
    @GET("v1/profile/streak/leaderboard")
    suspend fun getStreakLeaderBoardDaily(
        @Header("authorization") jwtToken: String
    ) : List<StreakLeaderBoardResponse>

    /**
     * Fetches the weekly and monthly XP leaderboard.
     *
     * @param jwtToken Authentication token
     * @return XP leaderboard data
     */
    @GET("v1/xpLeaderBoardWeeklyAndMonthly")
    suspend fun getXpLeaderboardDailyMonthly(
        @Header("authorization") jwtToken: String
    ) : XPLeaderBoardResponse
}
