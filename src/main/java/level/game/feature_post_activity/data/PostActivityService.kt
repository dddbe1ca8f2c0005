/*
 * Retrofit interface with two GET calls, one for post-activity stats and one for weekly activity
 * stats. Each call passes the caller's jwtToken unchanged as the Authorization header, so any
 * required prefix must already be in the string.
 */
package level.game.feature_post_activity.data

import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.PostActivityStats

import retrofit2.http.GET
import retrofit2.http.Header

interface PostActivityService {
    @GET("v1/post/activity")
    suspend fun getPostActivityStats(
        @Header("Authorization") jwtToken: String
    ): PostActivityStats

    @GET("v1/activity/stats")
    suspend fun getActivityStats(
        @Header("Authorization") jwtToken: String
    ): ActivityWeeklyStats
}
