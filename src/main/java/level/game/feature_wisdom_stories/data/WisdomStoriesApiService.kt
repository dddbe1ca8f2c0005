/*
 * Retrofit interface with one authenticated GET that returns wisdom story activities as a list.
 */
package level.game.feature_wisdom_stories.data

import level.game.level_core.domain.ActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface WisdomStoriesApiService {
    /**
     * The token is sent in the authorization header exactly as passed.
     */
    @GET("v1/meditation/wisdomStories")
    suspend fun getWisdomStoryList(
        @Header("authorization") jwtToken: String
    ): List<ActivityResponse>
}
