/*
 * Fetches the body and workout screen data over the network, one suspend method per request, and
 * returns each result as a Resource. Each method forwards the caller's JWT to bodyApiService or
 * newCommonApiService. On success it passes the raw response to responseHandler.handleSuccess; on
 * any Exception it returns whatever responseHandler.handleException builds. Both handler calls in
 * a method get the same url and methodName strings as labels. No state is kept between calls, so
 * the methods can be called in any order and concurrently.
 */
package level.game.feature_body.data

import level.game.feature_body.domain.BodyRepo
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.Categories
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.WorkoutData
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * All three collaborators are supplied by the caller. bodyApiService serves the workout-specific
 * requests, while newCommonApiService serves the category, highlight and series requests that come
 * from level_core.
 */
class BodyRepoImpl(private val bodyApiService  : BodyApiService,
                   private val responseHandler : ResponseHandler,
                   private val newCommonApiService: NewCommonApiService
):BodyRepo {

    /**
     * The service call takes only the token. The url and methodName strings go only to the
     * handler, not to the service.
     */
    override suspend fun getActivityStats(jwtToken: String): Resource<ActivityWeeklyStats> {
        // The try covers both the service call and handleSuccess, so an Exception thrown inside
        // the handler's success path also ends up in handleException.
        return try {
            val response =  bodyApiService.getWorkoutStats(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/activity/stats", methodName = "getWorkoutStats",data = response)
        }catch (exception : Exception){
            // This uses the same url and methodName as the success branch, so both outcomes carry
            // one label. Keep the two in step when editing either.
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/activity/stats", methodName = "getWorkoutStats")
        }
    }

    /**
     * Categories come from the shared newCommonApiService, not bodyApiService, even though this is
     * the body repository.
     */
    override suspend fun getAllCategories(jwtToken: String): Resource<Categories> {
        return try {
            val response =  newCommonApiService.getCategories(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/categoryOfEachActivity", methodName = "getAllCategories",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/categoryOfEachActivity", methodName = "getAllCategories")
        }
    }

    /**
     * The whole list is handed to handleSuccess as a single response typed List<AllWorkouts>, with
     * no per-item handling here.
     */
    override suspend fun getAllWorkouts(jwtToken: String): Resource<List<AllWorkouts>> {
        return try {
            val response =  bodyApiService.getAllWorkouts(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/workout/all", methodName = "getAlWorkouts",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/workout/all", methodName = "getAlWorkouts")
        }
    }

    /**
     * The repository method name, the service method name and the label differ here. Only the
     * strings passed to the handler identify this request in its output.
     */
    override suspend fun getCategoriesWorkouts(jwtToken: String): Resource<CategorisedResponse> {
        return try {
            val response =  bodyApiService.getCategorisedWorkouts(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/workout/get", methodName = "getCategorisedWorkouts",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/workout/get", methodName = "getCategorisedWorkouts")
        }
    }

    /**
     * The highlighted section is fetched through newCommonApiService. The label passed to the
     * handler does not match either method name, so search by that string when tracing it.
     */
    override suspend fun getHighlightedActivity(jwtToken : String): Resource<HighlightedSection> {
        return try {
            val response =  newCommonApiService.getHighlightedSection(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/highlight/activity", methodName = "getWorkoutBlog",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/highlight/activity", methodName = "getWorkoutBlog")
        }
    }

    /**
     * The service method getContinuePlayingOption supplies the previously played list. This method
     * returns its PreviousSessionsResponse as handled.
     */
    override suspend fun getPreviouslyPlayedWorkouts(jwtToken: String): Resource<PreviousSessionsResponse> {
        return try {
            val response =  bodyApiService.getContinuePlayingOption(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/meditation/previous/sessions", methodName = "getPlayedWorkouts",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/meditation/previous/sessions", methodName = "getPlayedWorkouts")
        }
    }

    /**
     * Recommendations come straight from getTopWorkoutRecommendations. Any ranking or filtering is
     * left to the service.
     */
    override suspend fun getRecommendedWorkouts(jwtToken: String): Resource<RecommendedForYou> {
        return try {
            val response =  bodyApiService.getTopWorkoutRecommendations(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/common/recommendedForYou/workout", methodName = "getTopWorkoutRecommendations",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/common/recommendedForYou/workout", methodName = "getTopWorkoutRecommendations")
        }
    }

    /**
     * The label string passed to the handler ends with a colon, so it appears exactly that way in
     * whatever the handler records.
     */
    override suspend fun getSeriesData(jwtToken : String): Resource<SeriesItems> {
        return try {
            val response =  newCommonApiService.getSeriesData(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/series/details", methodName = "getWorkoutSeriesData:",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/series/details", methodName = "getWorkoutSeriesData:")
        }
    }

    /**
     * Workout categories come from bodyApiService, which is separate from the getAllCategories
     * request made through newCommonApiService.
     */
    override suspend fun getWorkoutCategories(jwtToken: String): Resource<WorkoutCategory> {
        return try {
            val response =  bodyApiService.getWorkoutCategories(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/workout/category", methodName = "getWorkoutCategories",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/workout/category", methodName = "getWorkoutCategories")
        }
    }

    /**
     * Only the token is forwarded to getSingleWorkoutDetails, and the shared level_core
     * WorkoutData type is returned.
     */
    override suspend fun getWorkoutDataById(jwtToken: String): Resource<WorkoutData> {
        return try {
            val response =  bodyApiService.getSingleWorkoutDetails(jwtToken)
            responseHandler.handleSuccess(jwtToken = jwtToken, url = "v1/today/activity", methodName = "getSingleWorkoutData",data = response)
        }catch (exception : Exception){
            responseHandler.handleException(exception, jwtToken = jwtToken, url = "v1/today/activity", methodName = "getSingleWorkoutData")
        }
    }
}
