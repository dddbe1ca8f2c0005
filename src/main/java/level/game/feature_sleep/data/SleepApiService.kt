/*
 * Retrofit endpoints for the sleep feature. Each is a suspend GET that sends the given token as
 * the authorization header and returns the body parsed by Gson into a sleep data class. The
 * relative paths resolve against the base URL set where Retrofit is built.
 */
package level.game.feature_sleep.data

import level.game.level_core.data.HighlightedSection

import retrofit2.http.GET
import retrofit2.http.Header

interface SleepApiService {
    @GET("v1/sleep/recentlyAddedSleep")
    suspend fun getRecentlyAddedSleep(
        @Header("authorization") jwtToken: String,
    ): RecentlyAddedSleep

    @GET("v1/sleep/recently/played")
    suspend fun getRecentlyPlayedSleep(
        @Header("authorization") jwtToken: String,
    ): RecentlyPlayedSleep

    /**
     * This premium page path feeds the sleep music map.
     */
    @GET("v1/sleep/page/premium")
    suspend fun getSleepMusic(
        @Header("authorization") jwtToken: String,
    ): SleepMusicResponse

    @GET("v1/sleep/all/sleep")
    suspend fun getSleepStories(
        @Header("authorization") jwtToken: String,
    ): SleepAllData

    /**
     * This path lies outside the sleep prefix.
     */
    @GET("v1/highlight/activity")
    suspend fun getHighlightedActivities(
        @Header("authorization") jwtToken: String
    ): HighlightedSection

}
