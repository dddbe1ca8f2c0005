/*
 * Declares a Retrofit suspend POST to recommendations that sends the given token as the
 * Authorization header.
 */
package level.game.level_core.data

import retrofit2.http.Header
import retrofit2.http.POST

interface RecommendationApiService {
    @POST("recommendations")
    suspend fun getAiRecommendations(
        @Header("Authorization") token: String,
    ): RecommendationsResponse
}
