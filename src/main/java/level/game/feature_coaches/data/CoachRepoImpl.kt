/*
 * Fetches coach data from remote services and wraps each outcome in a Resource through the shared
 * ResponseHandler. Each method awaits one suspending service call inside try. A returned body goes
 * to handleSuccess, and any Exception thrown goes to handleException, so callers receive a
 * Resource instead of an exception. The JWT authorises the request and is also passed to the
 * handler, together with a fixed endpoint path and method label.
 */
package level.game.feature_coaches.data

import android.util.Log
import level.game.feature_coaches.domain.CoachRepo
import level.game.level_core.data.CoachesList
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Coach details and the top-played call go through coachApiService, while the coach list goes
 * through newCommonApiService.
 */
class CoachRepoImpl(
    private val responseHandler: ResponseHandler, private val coachApiService: CoachApiService,
    private val commonApiService: CommonApiService, private val newCommonApiService: NewCommonApiService
) :
    CoachRepo {

    override suspend fun getCoachDetails(jwtToken: String): Resource<CoachActivityResponse> {
        return try {
            responseHandler.handleSuccess(
                data = coachApiService.getCoachDetails(authToken = jwtToken),
                jwtToken = jwtToken,
                url = "v1/meditation/allContentFromASpecificCoach",
                methodName = "getCoachDetails"
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/meditation/allContentFromASpecificCoach",
                methodName = "getCoachDetails"
            )
        }
    }

    /**
     * The path and label strings appear in both branches and must match, so a change to one must
     * be copied to the other.
     */
    override suspend fun getCoachList(jwtToken: String): Resource<CoachesList> {
        return try {
            responseHandler.handleSuccess(
                data = newCommonApiService.getCoachList(jwtToken),
                jwtToken = jwtToken,
                url = "v1/meditation/allCoachesList",
                methodName = "getALlCoached"
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/meditation/allCoachesList",
                methodName = "getALlCoached"
            )

        }
    }

    override suspend fun getTopPlayedActivityOfACoach(jwtToken: String): Resource<MostPlayedCoachActivity> {
        return try {
            responseHandler.handleSuccess(
                data = coachApiService.getTopPlayedActivityOfACoach(authToken = jwtToken),
                jwtToken = jwtToken,
                url = "v1/coach/most/played",
                methodName = "getTopPlayedActivityOfACoach"
            )
        } catch (e: Exception) {
            // Logs the exception message under the method's name before the handler runs; a null
            // message is logged as the text "null".
            Log.d("getTopPlayedActivityOfACoach", e.message.toString())
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/coach/most/played",
                methodName = "getTopPlayedActivityOfACoach"
            )
        }
    }
}
