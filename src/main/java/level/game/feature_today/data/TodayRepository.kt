/*
 * Fetches each data set behind the Today screen from the backend and returns the outcome as a
 * Resource instead of throwing. Every method follows the same pattern. It calls one endpoint on
 * one of the three injected API services with the JWT. It then passes the result, the endpoint
 * path and an operation label to ResponseHandler.handleSuccess. If any Exception occurs, it
 * returns ResponseHandler.handleException with the same path and label instead. No state is shared
 * between methods, so callers may invoke them in any order or concurrently.
 */
package level.game.feature_today.data

import android.util.Log

import javax.inject.Inject

import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.data.ExploreItemsResponse
import level.game.level_core.data.FrequencyResponse
import level.game.level_core.data.GracePeriodResponse
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.data.RecommendationsResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * Most calls go through todayApiService. getHighlightedSection uses newCommonApiService, and
 * getRecommendations uses recommendationApiService, so each service is needed for only those
 * methods.
 */
class TodayRepository @Inject constructor(
    private val todayApiService: TodayApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
    private val recommendationApiService: RecommendationApiService
) {

    /**
     * The service call is getFirstActivityData, but it is reported under the path "v1/DFAD" and
     * the label "getDfad". The success and exception branches must pass identical strings so that
     * both outcomes of one call are reported under the same name.
     */
    suspend fun getDfadData(jwtToken:String):  Resource<DfadResponse>{
        // Catching Exception turns any failure thrown by the service call into a Resource from
        // handleException. Throwables that are not Exceptions still propagate to the caller.
        return try {
            val response = todayApiService.getFirstActivityData(jwtToken)
           responseHandler.handleSuccess(jwtToken,"v1/DFAD","getDfad",response)
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/DFAD","getDfad")
        }
    }
    suspend fun getFrequencyData(jwtToken:String): Resource<FrequencyResponse>{
        return try {
            val response = todayApiService.getFrequencyData(jwtToken)
            responseHandler.handleSuccess(jwtToken,"v1/common/appOpenCompleted/frequency","getFrequency",response)
        } catch (e: Exception) {
            // Only this method logs at info level before delegating. The log does not change the
            // Resource that is returned.
            Log.i("TodayRepository", "getFrequencyData: $e")
            responseHandler.handleException(e,jwtToken,"v1/common/appOpenCompleted/frequency","getFrequency")
        }
    }
    suspend fun getGracePeriodData(jwtToken:String): Resource<GracePeriodResponse>{
        return try {
            val response = todayApiService.getGracePeriodData(jwtToken)
            responseHandler.handleSuccess(jwtToken,"v1/check/gracePeriod","getGracePeriod",response)
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/check/gracePeriod","getGracePeriod")
        }
    }
    suspend fun getHighlightedSection(jwtToken:String): Resource<HighlightedSection>{
        return try {
            val response = newCommonApiService.getHighlightedSection(jwtToken)
            responseHandler.handleSuccess(jwtToken,"v1/highlight/activity","getHighlightedSection",response)

        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/highlight/activity","getHighlightedSection")
        }
    }
    suspend fun getRecommendations(jwtToken:String):Resource<RecommendationsResponse>{
        return try {
            val response = recommendationApiService.getAiRecommendations(jwtToken)
            // This path string has no "v1/" prefix, unlike the others. Change it only together
            // with the matching string on the exception branch.
            responseHandler.handleSuccess(jwtToken,"recommendations","getRecommendations",response)

        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"recommendations","getRecommendations")
        }
    }
    suspend fun getTodayData(jwtToken: String): Resource<List<TodayResponseDtoItem>> {
        return try {
            val response = todayApiService.getTodayScreenData(jwtToken)
            responseHandler.handleSuccess(jwtToken,"v1/today/all","getTodayData",response)

        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/today/all","getTodayData")
        }
    }
    suspend fun getTodayDynamicStructure(jwtToken: String): Resource<List<DynamicRenderedData>> {
        return  try {
            val response = todayApiService.getDynamicTodayStructure(jwtToken)
            responseHandler.handleSuccess(jwtToken,"v1/today/get/structure","getTodayDynamicStructure",response)
        }
        catch (e:Exception){
            responseHandler.handleException(e,jwtToken,"v1/today/get/structure","getTodayDynamicStructure")
        }

    }
    suspend fun getTodayExploreItems(jwtToken: String): Resource<List<ExploreItemsResponse>> {
        return try {
            val response = todayApiService.getExploreItems(jwtToken = jwtToken)
            // Unlike every other method, this one hands handleSuccess only response.message, not
            // the whole response. The Resource therefore carries just that field, typed as
            // List<ExploreItemsResponse>.
            responseHandler.handleSuccess(jwtToken,"v1/today/get/explore","getTodayExploreItems",response.message)
        }catch (e: Exception) {
            // Only the exception message is logged at debug level, not the stack trace. The same
            // exception is still passed on to handleException.
            Log.d("TodayRepository", "getTodayExploreItems: ${e.message}")
            responseHandler.handleException(e, jwtToken, "v1/today/get/explore", "getTodayExploreItems")
        }
    }

    suspend fun getTrendingActivities(jwtToken:String):Resource<TrendingActivities>{
        return try {
            val response = todayApiService.getTrendingActivities(jwtToken)
            // The label "getTodayTrending" differs from the method name. Keep it identical to the
            // label on the exception branch so both outcomes match.
            responseHandler.handleSuccess(jwtToken,"v1/today/getTrendingContent","getTodayTrending",response)
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/today/getTrendingContent","getTodayTrending")
        }
    }
    suspend fun getWhatsNew(jwtToken: String): Resource<WhatsNewResponse> {
        return try {
            val response = todayApiService.getWhatsNewData(jwtToken)
            // The path and label here must stay in step with the exception branch below, as in
            // every other method.
            responseHandler.handleSuccess(jwtToken, "v1/today/get/whatsnew", "getWhatsNew", response)
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/today/get/whatsnew","getWhatsNew")

        }
    }
}
