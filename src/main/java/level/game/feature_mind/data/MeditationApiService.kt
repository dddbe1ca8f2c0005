/*
 * Declares Retrofit endpoints for meditation content: the full catalog, previous sessions,
 * tag-based and personal recommendations, series and similar-technique lookups, coaches,
 * onboarding tags and goals, and techniques. Each call is a suspend function, so it must run
 * inside a coroutine. Each takes the caller's token as an authorization header and returns the
 * parsed response body. Header names are case-insensitive in HTTP, so the mixed casing sends the
 * same header. Only getMeditationTechniqueDetails sends a request body.
 */
package level.game.feature_mind.data

import level.game.level_core.data.CategoryRequest
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.domain.ActivityResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface MeditationApiService {
    /**
     * This is a POST without a body; the token header is the only input.
     */
    @POST("v1/meditation/all")
    suspend fun getAllMeditations(
        @Header("Authorization") jwtToken: String
    ): AllMeditations

    @GET("v1/meditation/previous/sessions")
    suspend fun getContinuePlayingOption(
        @Header("authorization") jwtToken: String,
    ): PreviousSessionsResponse

    /**
     * The response is a map from string keys to MeditationByTagData entries.
     */
    @POST("v1/common/recommendationByTags")
    suspend fun getMeditationRecommendations(
        @Header("authorization") jwtToken: String,
    ): Map<String, MeditationByTagData>

    @GET("v1/get/from/series")
    suspend fun getMeditationFromId(
        @Header("Authorization") jwtToken: String
    ): List<ActivityResponse>

    @GET("v1/get/similar/technique")
    suspend fun getNextSeriesRecommendation(
        @Header("authorization") jwtToken: String
    ): SeriesRecommendationMessage

    @POST("v1/common/recommendedForYou")
    suspend fun getTopMeditationRecommendations(
        @Header("authorization") jwtToken: String
    ): RecommendedForYou

    @GET("v1/meditation/allCoachesList")
    suspend fun getCoachList(
        @Header("authorization") authToken: String
    ): List<CoachListResponseItem>

    /**
     * reqObj carries the token and is sent only as the authorization header.
     */
    @GET("v1/onboardingTagsAndGoals")
    suspend fun getOnboardingTags(
        @Header("authorization") reqObj:String
    ): OnboardingQuestionResponse

    @GET("v1/meditation/techniquesList")
    suspend fun getAllMeditationTechniques(
        @Header("Authorization") jwtToken: String
    ) : MeditationTechniquesResponse

    @POST("v1/meditation/meditateWithTechnique")
    suspend fun getMeditationTechniqueDetails(
        @Header("authorization") jwtToken: String,
        @Body categoryRequest: CategoryRequest
    ) : TechniquesResponse

}
