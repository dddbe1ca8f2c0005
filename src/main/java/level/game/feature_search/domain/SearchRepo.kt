/*
 * Contract for loading activity categories and search results; each suspend call takes a JWT and
 * returns its outcome wrapped in Resource.
 */
package level.game.feature_search.domain

import level.game.level_core.data.Categories
import level.game.level_core.data.SearchResponse
import level.game.level_core.networking.Resource

interface SearchRepo {
    suspend fun getCategories(jwtToken: String): Resource<Categories>

    suspend fun getSearchedData(
        jwtToken: String,
        searchQuery: String,
        activityType: String
    ): Resource<List<SearchResponse>>
}
