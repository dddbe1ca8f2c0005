/*
 * Retrofit definition of the AI search call; the caller passes the authorization header value and
 * both query parameters and receives a list of results.
 */
package level.game.level_core.data

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SearchApiService {
    @GET("v1/common/searchAI")
    suspend fun getGlobalSearchData(
        @Header("authorization") reqObj: String,
        @Query("q") selectedSearchItem: String,
        @Query("activity_type") activityType: String,
    ): List<SearchResponse>
}
