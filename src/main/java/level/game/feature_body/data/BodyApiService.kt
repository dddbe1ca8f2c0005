/*
 * Declares the Retrofit endpoints for workout categories, recommendations, categorised and full
 * workout listings, weekly activity stats, today's activity and previous meditation sessions.
 * Every call is a suspend function, so it must run inside a coroutine. Each call also takes the
 * JWT string as the authorization header, and that string is sent exactly as passed.
 */
package level.game.feature_body.data

import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.WorkoutData

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface BodyApiService {

    @GET("v1/workout/category")
    suspend fun getWorkoutCategories (@Header("authorization") jwtToken: String
    ): WorkoutCategory

    /**
     * This is sent as a POST even though it has no request body.
     */
    @POST("v1/common/recommendedForYou/workout")
    suspend fun getTopWorkoutRecommendations (@Header("authorization") jwtToken: String
    ): RecommendedForYou

    @GET("v1/workout/get")
    suspend fun getCategorisedWorkouts (@Header("authorization") jwtToken: String
    ): CategorisedResponse

    @GET("v1/activity/stats")
    suspend fun getWorkoutStats (@Header("authorization") jwtToken: String
    ): ActivityWeeklyStats

    @GET("v1/workout/all")
    suspend fun getAllWorkouts (@Header("authorization") jwtToken: String
    ): List<AllWorkouts>


    /**
     * The return type is nullable, so callers must handle a null result.
     */
    @GET("v1/today/activity")
    suspend fun getSingleWorkoutDetails (@Header("authorization") jwtToken: String
    ): WorkoutData?

    @GET("v1/meditation/previous/sessions")
    suspend fun getContinuePlayingOption(@Header("authorization") jwtToken: String
    ): PreviousSessionsResponse
}
