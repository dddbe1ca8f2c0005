/*
 * Declares Retrofit suspend calls that fetch league leaderboard data and send applause, each
 * passing the caller's JWT in the authorization header.
 */
package level.game.feature_performance.data

import retrofit2.http.GET
import retrofit2.http.Header

interface PerformanceAPIService {
    @GET("v1/league/leaderboard")
    suspend fun getLeagueData(@Header("authorization") jwtToken : String): LeagueResponse

    @GET("v1/giveApplause")
    suspend fun appreciateUser(@Header("authorization") jwtToken : String) : GaveAppreciateData
}
