/*
 * Implements MusicRepo by sending each request to one of three API services and wrapping the
 * result as a Resource. Every method has the same shape. It calls the service with the JWT, then
 * passes the returned value to responseHandler.handleSuccess along with the token, an endpoint
 * path string and a method label. If an Exception is thrown, it passes the exception, token and
 * the same strings to handleException instead. No state is kept between calls apart from the
 * injected collaborators, so the methods can be called in any order.
 */
package level.game.feature_music.data

import level.game.feature_music.domain.MusicRepo
import level.game.level_core.data.Categories
import level.game.level_core.data.CategoryItems
import level.game.level_core.data.ContinuedCategoryResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.data.SearchResponse
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.data.TrendingActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Holds only the injected handler and services; failures caught as Exception go to handleException
 * rather than propagating out of the method.
 */
class MusicRepoImpl(
    private val responseHandler: ResponseHandler,
    private val musicApiService: MusicApiService,
    private val searchApiService: SearchApiService,
    private val newCommonApiService: NewCommonApiService
) : MusicRepo {

    override suspend fun getCategories(jwtToken: String): Resource<Categories> {
        // The try covers both the service call and handleSuccess, so an Exception from either
        // reaches handleException with the same path and label strings.
        return try {
            val value = newCommonApiService.getCategories(
                jwtToken = jwtToken
            )
            responseHandler.handleSuccess(
                jwtToken, "v1/categoryOfEachActivity", "getCategories", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/categoryOfEachActivity", "getCategories"
            )
        }
    }

    override suspend fun getCategoryDetails(jwtToken: String): Resource<CategoryItems> {
        return try {
            val value = newCommonApiService.getCategoryActivities(
                jwtToken = jwtToken
            )
            responseHandler.handleSuccess(
                jwtToken, "v1/sleep/category/details", "getActivitiesFromCategory", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/sleep/category/details", "getActivitiesFromCategory"
            )
        }
    }

    /**
     * Highlighted activities are fetched through musicApiService.getTrendingPlaylist, while the
     * path string handed to the handler is v1/highlight/activity.
     */
    override suspend fun getHighlightedActivity(jwtToken: String): Resource<TrendingActivityResponse> {
        return try {
            val value = musicApiService.getTrendingPlaylist(
                jwtToken = jwtToken
            )
            responseHandler.handleSuccess(
                jwtToken, "v1/highlight/activity", "getHighlightedActivities", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/highlight/activity", "getHighlightedActivities"
            )
        }
    }

    override suspend fun getIncompletePlaylist(jwtToken: String): Resource<ContinuedCategoryResponse> {
        return try {
            val value = newCommonApiService.getIncompletePlaylist(
                jwtToken = jwtToken
            )
            responseHandler.handleSuccess(
                jwtToken, "v1/continue/playlist", "getIncompletePlaylist", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/continue/playlist", "getIncompletePlaylist"
            )
        }
    }

    /**
     * The path and label strings go only to the handler, never to the service call, which builds
     * its request from the token alone.
     */
    override suspend fun getMusicPlaylists(jwtToken: String): Resource<MusicPlaylist> {
        return try {
            val value = musicApiService.getMusicPlaylists(
                jwtToken = jwtToken
            )

            responseHandler.handleSuccess(
                jwtToken, "v1/sleep/musicPlaylist", "getMusicPlaylist", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/sleep/musicPlaylist", "getMusicPlaylist"
            )
        }
    }

    override suspend fun getMusicSearchResult(
        jwtToken: String, searchQuery: String
    ): Resource<List<SearchResponse>> {
        return try {
            // The search query is forwarded with an empty third argument, and the handler receives
            // an empty path string alongside the getMusicSearch label.
            val value = searchApiService.getGlobalSearchData(
                jwtToken, searchQuery, ""
            )

            responseHandler.handleSuccess(jwtToken, "", "getMusicSearch", value)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "", "getMusicSearch")
        }
    }

    override suspend fun getSingleMusicDetails(jwtToken: String): Resource<SingleActivityDetails> {
        return try {
            val value = newCommonApiService.getSingleActivityDetails(
                jwtToken = jwtToken
            )
            // The handler receives the same path and label strings that getCategories passes, so
            // those two arguments alone do not tell these calls apart.
            responseHandler.handleSuccess(
                jwtToken, "v1/categoryOfEachActivity", "getCategories", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/categoryOfEachActivity", "getCategories"
            )
        }
    }

    /**
     * Follows the shared pattern with musicApiService as the source, passing the token
     * positionally instead of by name.
     */
    override suspend fun getTopRecommendations(jwtToken: String): Resource<RecommendedForYou> {
        return try {
            val value = musicApiService.getTopRecommendations(jwtToken)
            responseHandler.handleSuccess(
                jwtToken, "v1/common/recommendedForYou/music", "getTopRecommendations", value
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/common/recommendedForYou/music", "getTopRecommendations"
            )
        }
    }
}
