/*
 * Wraps the three journey network calls in Resource results for the repository interface. Each
 * method calls JourneyApiService with the token, then passes the response to
 * ResponseHandler.handleSuccess along with the token, endpoint path and method name. Any Exception
 * is logged at info level and handed to handleException with the same labels. The class keeps no
 * state beyond its two injected collaborators, so the calls need no ordering.
 */
package level.game.feature_journey.data

import android.util.Log

import level.game.feature_journey.domain.JourneyRepository
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class JourneyRepoImpl(
    private val journeyAPIService: JourneyApiService,
    private val responseHandler: ResponseHandler
) : JourneyRepository {
    /**
     * The url and methodName strings are only labels for the handler; they must be kept in step
     * with the paths in JourneyApiService by hand.
     */
    override suspend fun getJourney(jwtToken: String): Resource<JourneyResponse> {
        return try {
            val response =
                journeyAPIService.getJourney(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/journey",
                methodName = "getJourney",
                data = response
            )

        } catch (e: Exception) {
            Log.i("JourneyRepoImpl", "getJourney: ${e.message}")
            // The try is an expression, so either branch's handler result is what the method
            // returns.
            responseHandler.handleException(
                e,
                jwtToken = jwtToken,
                url = "v1/journey",
                methodName = "getJourney",
            )
        }
    }

    override suspend fun getJourneyRating(jwtToken: String): Resource<JourneyRatingResponse> {
        return try {
            val response =
                journeyAPIService.getJourneyRating(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/journey/getRating",
                methodName = "getJourneyRating",
                data = response
            )

        } catch (e: Exception) {
            Log.i("JourneyRepoImpl", "getJourneyRating: ${e.message}")
            responseHandler.handleException(
                e,
                jwtToken = jwtToken,
                url = "v1/journey/getRating",
                methodName = "getJourneyRating",
            )
        }
    }

    /**
     * Same pattern as the two fetches, with the handler receiving the CommonResponse from
     * addRating.
     */
    override suspend fun saveJourneyRating(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response =
                journeyAPIService.saveJourneyRating(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/journey/addRating",
                methodName = "saveJourneyRating",
                data = response
            )

        } catch (e: Exception) {
            Log.i("JourneyRepoImpl", "saveJourneyRating: ${e.message}")
            responseHandler.handleException(
                e,
                jwtToken = jwtToken,
                url = "v1/journey/addRating",
                methodName = "saveJourneyRating",
            )
        }
    }
}
