/*
 * Defines the music feature's data contract. Each suspend call takes a JWT string and returns its
 * payload wrapped in the core Resource type, so callers handle every outcome through one wrapper.
 */
package level.game.feature_music.domain

import level.game.feature_music.data.MusicPlaylist
import level.game.feature_music.data.RecommendedForYou
import level.game.level_core.data.Categories
import level.game.level_core.data.CategoryItems
import level.game.level_core.data.ContinuedCategoryResponse
import level.game.level_core.data.SearchResponse
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.data.TrendingActivityResponse
import level.game.level_core.networking.Resource

interface MusicRepo{
    suspend fun getMusicPlaylists(
        jwtToken:String
    ):Resource<MusicPlaylist>
    /**
     * Only the search call takes input beyond the token, and it yields a list of results.
     */
    suspend fun getMusicSearchResult(
        jwtToken:String,
        searchQuery:String
    ):Resource<List<SearchResponse>>
    /**
     * Resolves to RecommendedForYou, a series entry plus individual activities.
     */
    suspend fun getTopRecommendations(
        jwtToken: String
    ):Resource<RecommendedForYou>
    suspend fun getHighlightedActivity(
        jwtToken:String
    ):Resource<TrendingActivityResponse>
    /**
     * Takes no activity id, only the token, as does getCategoryDetails.
     */
    suspend fun getSingleMusicDetails(
        jwtToken:String
    ):Resource<SingleActivityDetails>
    suspend fun getIncompletePlaylist(
        jwtToken:String
    ):Resource<ContinuedCategoryResponse>
    suspend fun getCategories(
        jwtToken:String
    ):Resource<Categories>
    suspend fun getCategoryDetails(
        jwtToken:String
    ):Resource<CategoryItems>
}
