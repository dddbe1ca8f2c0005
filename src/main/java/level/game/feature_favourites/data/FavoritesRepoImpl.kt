/*
 * Calls the Retrofit favourites service and hands every outcome to ResponseHandler, which builds
 * the returned Resource whether the call succeeds or throws.
 */
package level.game.feature_favourites.data

import javax.inject.Inject
import javax.inject.Singleton

import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

@Singleton
class FavoritesRepoImpl @Inject constructor(
    private val apiService: FavoritesApiService,
    private val responseHandler: ResponseHandler
): FavoritesRepo {

    /**
     * Any Exception from the call goes to handleException instead of propagating, and both
     * handlers get the same url and method name, so the two outcomes are reported alike.
     */
    override suspend fun getAllFavorites(jwtToken: String): Resource<FavoritesResponse> = try {
        val response = apiService.getAllFavorites(jwtToken)
        responseHandler.handleSuccess(
            jwtToken = jwtToken,
            url = "v1/favourites/get",
            methodName = "getAllFavorites",
            data = response
        )
    } catch (ex: Exception) {
        responseHandler.handleException(
            e = ex,
            jwtToken = jwtToken,
            url = "v1/favourites/get",
            methodName = "getAllFavorites"
        )
    }

}
