/*
 * Declares Retrofit endpoints for the music feature: each suspend call sends the caller's JWT in
 * the authorization header and returns the parsed response body.
 */
package level.game.feature_music.data

import level.game.level_core.data.TrendingActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface MusicApiService {
    @GET("v1/highlight/activity")
    suspend fun getTrendingPlaylist(
        @Header("authorization") jwtToken: String
    ): TrendingActivityResponse

    @GET("v1/sleep/musicPlaylist")
    suspend fun getMusicPlaylists(
        @Header("authorization") jwtToken: String
    ): MusicPlaylist

    /**
     * This endpoint is sent as a POST with no request body; only the token header is passed.
     */
    @POST("v1/common/recommendedForYou/music")
    suspend fun getTopRecommendations(
        @Header("authorization") jwtToken: String
    ): RecommendedForYou
}
