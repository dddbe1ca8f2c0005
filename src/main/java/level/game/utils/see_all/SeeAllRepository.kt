/*
 * Fetches the language list for the See All screen and wraps the outcome in a Resource through the
 * shared ResponseHandler.
 */
package level.game.utils.see_all

import javax.inject.Inject
import javax.inject.Singleton

import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

@Singleton
public class SeeAllRepository @Inject constructor(
    private val newCommonApiService: NewCommonApiService,
    private val responseHandler: ResponseHandler,
) {
    public suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> {
        // The API call runs as an argument inside the try, so a failure in the request itself
        // reaches the catch. Both branches pass the same token, endpoint path and tag to the
        // handler.
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/getAllLanguages",
                "getAllLanguages",
                newCommonApiService.getLanguageList(jwtToken),
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/getAllLanguages", "getAllLanguages")
        }
    }
}
