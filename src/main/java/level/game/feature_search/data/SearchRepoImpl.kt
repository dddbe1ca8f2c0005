/*
 * Fetches activity categories and global search results from the remote services and wraps each
 * outcome in a Resource through the shared ResponseHandler. Both methods follow the same steps:
 * call the service, then pass the response or the caught exception on with the token, endpoint
 * path and operation label.
 */
package level.game.feature_search.data

import level.game.feature_search.domain.SearchRepo
import level.game.level_core.data.Categories
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.data.SearchResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class SearchRepoImpl(
    private val responseHandler: ResponseHandler,
    private val searchService: SearchApiService,
    private val newCommonApiService: NewCommonApiService,
) : SearchRepo {
    override suspend fun getCategories(jwtToken: String): Resource<Categories> {
        return try {
            val response = newCommonApiService.getCategories(jwtToken)
            // The same endpoint path and label also go to handleException below, so success and
            // failure are reported under matching identifiers.
            responseHandler.handleSuccess(
                jwtToken,
                "v1/categoryOfEachActivity",
                "getCategories",
                response
            )
        } catch (e: Exception) {
            // Catching Exception turns any failure from the call into a returned Resource, so
            // callers need no try/catch of their own.
            responseHandler.handleException(
                e,
                jwtToken,
                "v1/categoryOfEachActivity",
                "getCategories"
            )
        }
    }

    override suspend fun getSearchedData(
        jwtToken: String,
        searchQuery: String,
        activityType: String
    ): Resource<List<SearchResponse>> {
        return try {
            // searchQuery is passed through unchanged, so an empty query still reaches the
            // service.
            val response =
                searchService.getGlobalSearchData(
                    jwtToken,
                    searchQuery,
                    activityType = activityType
                )
            responseHandler.handleSuccess(jwtToken, "v1/common/searchAI", "search", response)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/common/searchAI", "search")
        }
    }
}
