/*
 * Implements the streak repository by calling StreakApiService to freeze streaks, read streak
 * stats and fetch the streak and XP leaderboards, wrapping each outcome in a Resource through
 * ResponseHandler. Every method has the same shape: the API call runs as an argument to
 * handleSuccess inside a try, so a thrown network or parsing error jumps to handleException
 * instead. Both handler calls get the same endpoint path and method label, so the success and
 * failure of one request are tagged alike.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.StreakResponse
import level.game.level_core.domain.UserStreakRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class UserStreakRepoImpl(private val streakApiService: StreakApiService, private val responseHandler: ResponseHandler) : UserStreakRepo  {

    override suspend fun freezeStreak(jwtToken: String, datesToFreeze: StreakFreezeRequest): Resource<CommonResponse> {
        // The service call is evaluated before handleSuccess runs, so any exception it throws is
        // caught below rather than reaching the caller.
        return try{
            responseHandler.handleSuccess(
                url = "v1/streakFreeze",
                methodName = "freezeStreak",
                data = streakApiService.freezeStreak(jwtToken,datesToFreeze),
                jwtToken = jwtToken
            )
        }
        catch(e : Exception){
            // Gets the caught exception along with the token and labels, and returns a Resource in
            // place of the failed result.
            responseHandler.handleException(
                e,
                jwtToken,
                url = "v1/streakFreeze",
                methodName = "freezeStreak"
            )
        }
    }

    override suspend fun getUserStreak(jwtToken: String): Resource<StreakResponse> {
        return try{
            // Hits the same freezeStreakStats path that WidgetApiService uses for widget data.
            responseHandler.handleSuccess(
                url = "v1/freezeStreakStats",
                methodName = "getUserStreak",
                data = streakApiService.getUserStreakData(jwtToken),
                jwtToken = jwtToken
            )
        }
        catch(e : Exception){
            responseHandler.handleException(
                e,
                jwtToken,
                url = "v1/freezeStreakStats",
                methodName = "getUserStreak"
            )
        }
    }

    override suspend fun getStreakLeaderBoardDaily(jwtToken: String): Resource<List<StreakLeaderBoardResponse>> {
        return try{
            responseHandler.handleSuccess(
                url = "v1/profile/streak/leaderboard",
                methodName = "getStreakLeaderoardDaily",
                data = streakApiService.getStreakLeaderBoardDaily(jwtToken),
                jwtToken = jwtToken
            )
        }
        catch(e : Exception){
            responseHandler.handleException(
                e,
                jwtToken,
                url = "v1/profile/streak/leaderboard",
                methodName = "getStreakLeaderoardDaily"
            )
        }
    }

    /**
     * The XP result is a single response object, unlike the list that the streak leaderboard
     * returns.
     */
    override suspend fun getXpLeaderboardDailyMonthly(jwtToken: String): Resource<XPLeaderBoardResponse> {
        return try{
            responseHandler.handleSuccess(
                url = "v1/xpLeaderBoardWeeklyAndMonthly",
                methodName = "getXpLeaderboardDailyMonthly",
                data = streakApiService.getXpLeaderboardDailyMonthly(jwtToken),
                jwtToken = jwtToken
            )
        }
        catch(e : Exception){
            responseHandler.handleException(
                e,
                jwtToken,
                url = "v1/xpLeaderBoardWeeklyAndMonthly",
                methodName = "getXpLeaderboardDailyMonthly"
            )
        }
    }
}
