package level.game.feature_post_activity.data

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import level.game.feature_post_activity.domain.PostActivityRepo
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PostActivityStats
import level.game.level_core.data.StreakApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.domain.PostActivityFeedbackResponse
import level.game.level_core.domain.Reason
import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.room.dao.ReminderAlarmDao
import level.game.level_core.room.entities.ReminderAlarm

/**
 * Every network method here has the same shape: call one service with the JWT, pass the result to
 * responseHandler.handleSuccess, and route any Exception to responseHandler.handleException.
 * Callers always get a Resource back and never see an exception.
 */
class PostActivityRepoImpl @Inject constructor(
    private val streakApiService: StreakApiService,
    private val postActivityService: PostActivityService,
    private val commonApiService: CommonApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
    private val reminderAlarmDao: ReminderAlarmDao,

    ) : PostActivityRepo {
    /**
     * This returns every stored alarm as a Flow, not a number. Counting is left to whoever
     * collects it. No network call or ResponseHandler is involved, so failures here are not
     * wrapped in a Resource.
     */
    override suspend fun getReminderCount(): Flow<List<ReminderAlarm>> {
        return reminderAlarmDao.getAllAlarms()
    }


    /**
     * Only the JWT is sent. Nothing identifying the completed activity is passed here.
     */
    override suspend fun registerTaskCompleted(jwtToken: String): Resource<ActivityCompletedResponse> {
        // endpointPath and callName are never used to build the request. They only go to the
        // handler, so editing them changes what the handler receives, not what is sent.
        val endpointPath = "v1/activityCompleted"
        val callName = "activityCompleted"

        // The try also covers handleSuccess, so an exception thrown while converting the response
        // ends in handleException too, with the same token and labels.
        return try {
            // 1) Make the network request first
            val apiResponse = newCommonApiService.registerActivityCompleted(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    override suspend fun saveXpReward(jwtToken: String): Resource<Reason> {
        val endpointPath = "v1/common/claim/reward"
        val callName = "saveXpReward"

        return try {
            // 1) Make the network request first
            val apiResponse =
                newCommonApiService.saveXpRewardData(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    override suspend fun startStreakCommitment(jwtToken: String): Resource<CommonResponse> {
        val endpointPath = "v1/addCommitment"
        // The label "saveCommitment" matches the service method rather than this override. Keep
        // that in mind when matching handler output to methods.
        val callName = "saveCommitment"

        return try {
            // 1) Make the network request first
            val apiResponse = newCommonApiService.saveCommitment(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    /**
     * This follows the same call, handleSuccess, handleException order as the other methods.
     */
    override suspend fun getStageData(jwtToken: String): Resource<JourneyCompleteResponse> {
        val endpointPath = "v1/journey/stage"
        val callName = "getStageData"

        return try {
            val apiResponse = newCommonApiService.getStageData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    /**
     * The explicit type arguments on the handler calls below match what the return type would
     * infer. Removing them changes nothing.
     */
    override suspend fun getFeedbackOptions(jwtToken: String): Resource<PostActivityFeedbackResponse> {
        val endpointPath = "v1/journey/feedback"
        val callName = "getFeedbackOptions"

        return try {
            // 1) Make the network request first
            val apiResponse = newCommonApiService.getFeedbackOptions(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess<PostActivityFeedbackResponse>(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException<PostActivityFeedbackResponse>(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    override suspend fun saveJourneyFeedback(jwtToken: String): Resource<CommonResponse> {
        val endpointPath = "v1/journey/addFeedback"
        val callName = "saveJourneyFeedback"

        return try {
            // 1) Make the network request first
            val apiResponse = newCommonApiService.saveJourneyFeedback(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    override suspend fun saveJourneyReward(jwtToken: String): Resource<CommonResponse> {
        val endpointPath = "v1/claim/journeyReward"
        val callName = "saveJourneyReward"

        return try {
            // 1) Make the network request first
            val apiResponse = newCommonApiService.saveJourneyReward(jwtToken)
            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    /**
     * This call goes through postActivityService, not newCommonApiService, so a change to that
     * service affects only this method and getWorkoutStats.
     */
    override suspend fun getPostActivityStats(jwtToken: String): Resource<PostActivityStats> {
        val endpointPath = "v1/post/activity"
        val callName = "getPostActivityStats"

        return try {
            // 1) Make the network request first
            val apiResponse = postActivityService.getPostActivityStats(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    /**
     * The result type is ActivityWeeklyStats, although the method name speaks of workouts and the
     * service method of activity stats.
     */
    override suspend fun getWorkoutStats(jwtToken: String): Resource<ActivityWeeklyStats> {
        val endpointPath = "v1/activity/stats"
        val callName = "getWorkoutStats"

        return try {
            // 1) Make the network request first
            val apiResponse = postActivityService.getActivityStats(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }

    /**
     * The success value is a List, so an empty history arrives as a successful Resource holding an
     * empty list, if the handler passes it through.
     */
    override suspend fun getUserHistoryData(jwtToken: String): Resource<List<HistoryResponseItem>> {
        val endpointPath = "v1/getProfileHistory"
        val callName = "getUserHistoryData"

        return try {
            // 1) Make the network request first
            val apiResponse = newCommonApiService.getUsersHistory(jwtToken)

            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }


    /**
     * This is the only method that calls streakApiService. The endpoint label names streak-freeze
     * stats, but the method name says commitment.
     */
    override suspend fun getStreakCommitment(jwtToken: String): Resource<StreakResponse> {
        val endpointPath = "v1/freezeStreakStats"
        // The label "getUserStreak" differs from this method's name. The handler gets that string
        // as given, so renaming the method does not change it.
        val callName = "getUserStreak"

        return try {
            // 1) Make the network request first
            val apiResponse = streakApiService.getUserStreakData(jwtToken)
            // 2) Let the ResponseHandler turn the response into a `Resource`.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName,
                data = apiResponse
            )
        } catch (e: Exception) {
            // 3) If any exception occurs, let ResponseHandler handle it.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = endpointPath,
                methodName = callName
            )
        }
    }
}
