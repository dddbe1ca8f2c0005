/*
 * Fetches affirmations and their categories, and reports a finished affirmation activity, through
 * remote service calls. Each method catches any Exception from its call and hands it to the
 * response handler. On success it hands the result to the handler instead, so callers get a
 * Resource rather than a thrown error. Both branches of one method pass the same endpoint label
 * and operation name.
 */
package level.game.feature_affirmation.data

import level.game.feature_affirmation.domain.AffirmationRepo
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.AffirmationCategories
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class AffirmationRepositoryImpl(
    private val responseHandler: ResponseHandler,
    private val affirmationApiService: AffirmationApiService,
    private val lambdaAPiService: LambdaAPiService,
    private val newCommonApiService: NewCommonApiService
) : AffirmationRepo {
    override suspend fun getAffirmation(
        jwtToken: String,
    ): Resource<out List<Affirmation>> {
        try {
            // The token is passed unchanged as the authorization header value.
            val result = affirmationApiService.getAffirmations(jwtToken)
            return responseHandler.handleSuccess(jwtToken, "affirmations", "getAffirmations", result)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "affirmations", "getAffirmations")
        }
    }

    override suspend fun getAffirmationCategories(jwtToken: String): Resource<AffirmationCategories> {
        try {
            // Categories come from the shared common service, not the affirmation service.
            val result = newCommonApiService.getAffirmationCategories(jwtToken)
            return responseHandler.handleSuccess(jwtToken, "affirmations/category", "getAffirmationCategories", result)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "affirmations/category", "getAffirmationCategories")
        }
    }

    override suspend fun taskCompleted(jwtToken: String): Resource<ActivityCompletedResponse> {
        try {
            val result = newCommonApiService.registerActivityCompleted(jwtToken)
            // Labelled taskCompleted with affirmationCompleted as the operation name, unlike the
            // other two methods, whose labels are their endpoint paths.
            return responseHandler.handleSuccess(jwtToken, "taskCompleted", "affirmationCompleted", result)
        } catch (e: Exception) {
            return responseHandler.handleException(e, jwtToken, "taskCompleted", "affirmationCompleted")
        }
    }
}
