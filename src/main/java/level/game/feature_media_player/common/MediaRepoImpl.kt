/*
 * Wraps five authenticated backend calls for the media player behind the MediaRepo interface. Each
 * method sends the JWT to one NewCommonApiService call and passes the result, together with a path
 * string and a short label, to ResponseHandler.handleSuccess. Any Exception thrown by that call is
 * caught and given to handleException with the same path and label, so callers receive a Resource
 * instead of a thrown error. No state is kept between calls, so they can run in any order.
 */
package level.game.feature_media_player.common

import android.util.Log
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.CoinsResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * The only fields are the two constructor-injected collaborators; every network and
 * result-wrapping step goes through them.
 */
class MediaRepoImpl(
    private val newCommonApiService: NewCommonApiService, private val responseHandler: ResponseHandler
) : MediaRepo {

    /**
     * The path and label given to handleSuccess are repeated in the catch block, so a change to
     * one must be made in both.
     */
    override suspend fun callJourneyCompletedApi(jwtToken: String): Resource<JourneyCompleteResponse> {
        return try {
            val result = newCommonApiService.registerJourneyCompleted(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/journeyCompleted", "journeyCompleted", result)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/journeyCompleted", "journeyCompleted")
        }
    }

    override suspend fun callTaskCompletedApi(jwtToken: String): Resource<ActivityCompletedResponse> {
        return try {
            val result = newCommonApiService.registerActivityCompleted(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/activityCompleted", "activityCompleted", result)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/activityCompleted", "activityCompleted")
        }
    }

    /**
     * Here the path string and the label differ, "v1/storeTime" versus "activitySkipped", in both
     * handler calls.
     */
    override suspend fun callTaskSkippedApi(jwtToken: String): Resource<CommonResponse> {
        return try {
            val result = newCommonApiService.storeActivitySkippedTime(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/storeTime", "activitySkipped", result)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/storeTime", "activitySkipped")
        }
    }


    override suspend fun getCoins(jwtToken: String): Resource<CoinsResponse> {
        return try {
            val result = newCommonApiService.getCoins(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/common/getCoins", "getCoins", result)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/common/getCoins", "getCoins")
        }
    }

    override suspend fun iapActivityCompleted(jwtToken: String): Resource<CommonResponse> {
        return try {
            val result = newCommonApiService.onIapActivityCompleted(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/completed/iap", "iapActivityCompleted", result)
        } catch (e: Exception) {
            // If the exception has no message, toString on the null gives the text "null" rather
            // than failing.
            Log.d("eeeeeee",e.message.toString())
            responseHandler.handleException(e, jwtToken, "v1/completed/iap", "iapActivityCompleted")
        }
    }

}
