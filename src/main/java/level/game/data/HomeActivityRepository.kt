/*
 * Implements HomeRepo by forwarding each network call to one of the injected API services with the
 * caller's JWT token and turning the outcome into a Resource through ResponseHandler. On success,
 * handleSuccess receives the payload plus a url label and method name. Any Exception goes to
 * handleException with the same labels, so these methods return a Resource instead of throwing.
 * The two notification calls differ: they return nothing, retry once and let a second failure
 * escape. isUpsellAvailable makes no network call.
 */
package level.game.data

import android.util.Log

import javax.inject.Inject

import level.game.domain.HomeRepo
import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.level_core.data.AppActivityResponse
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.data.RecommendationsResponse
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.SecondaryDetailsResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class HomeActivityRepository @Inject constructor(
    private val homeApiService: HomeApiService,
    private val responseHandler: ResponseHandler,
    private val commonApiService: CommonApiService,
    private val notificationEngineApiService: NotificationEngineApiService,
    private val newCommonApiService: NewCommonApiService,
    private val dataPreferencesManager: DataPreferencesManager,
    private val recommendationApiService: RecommendationApiService
) : HomeRepo {
    /**
     * The service call is the only suspending step. handleSuccess runs only if it returns, and
     * handleException runs for any Exception it throws. Either way the caller gets a Resource of
     * AppActivityResponse rather than an exception.
     */
    override suspend fun getAppActivity(jwtToken: String): Resource<AppActivityResponse> {
        return try {
            val appActivityResponse = newCommonApiService.getAppActivity(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "appActivity",
                methodName = "getAppActivity",
                data = appActivityResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "appActivity",
                methodName = "getAppActivity"
            )
        }
    }

    /**
     * Uses the same success and exception wrapping as getAppActivity. The label passed to the
     * handler is "engagementTime", not the method name, so log or analytics lookups for this call
     * must use that string.
     */
    override suspend fun saveUserEngagementTime(jwtToken: String): Resource<CommonResponse> {
        return try {
            val engagementTimeResponse = newCommonApiService.saveUserEngagementTime(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "engagementTime",
                methodName = "saveUserEngagementTime",
                data = engagementTimeResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "engagementTime",
                methodName = "saveUserEngagementTime"
            )
        }
    }

    /**
     * The service method called is getTodayChecklist, while the label and methodName given to the
     * handler are both "getTodaysTask". Renaming either side changes what the handler records
     * without changing the request.
     */
    override suspend fun getTodaysTask(jwtToken: String): Resource<TodayStatsResponse> {
        return try {
            val todayStatsResponse = newCommonApiService.getTodayChecklist(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "getTodaysTask",
                methodName = "getTodaysTask",
                data = todayStatsResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "getTodaysTask",
                methodName = "getTodaysTask"
            )
        }
    }

    /**
     * Unlike most methods here, this one goes through homeApiService rather than
     * newCommonApiService. It returns onboarding tag and question data wrapped in a Resource.
     */
    override suspend fun getTagsAndQuestions(jwtToken: String): Resource<OnboardingQuestionResponse> {
        return try {
            val tagQuestions = homeApiService.getTagsAndQuestions(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "getTagsAndQuestions",
                methodName = "getTagsAndQuestions",
                data = tagQuestions
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "getTagsAndQuestions",
                methodName = "getTagsAndQuestions"
            )
        }
    }

    /**
     * The return type is Unit, so the Resource built by handleSuccess is discarded and the caller
     * only sees success or a thrown exception. The first exception is swallowed without being
     * passed to handleException. The retry reuses the same token unchanged.
     */
    override suspend fun callNotificationDeliveredApi(jwtToken: String) {
        try {
            val deliveredResponse = notificationEngineApiService.onNotificationDelivered(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "notificationDelivered",
                methodName = "notificationDelivered",
                data = deliveredResponse
            )
        } catch (e: Exception) {
            // Retry once; a second failure propagates
            val retryResponse = notificationEngineApiService.onNotificationDelivered(jwtToken)
            // This runs only when the first attempt threw. If the retry also throws, nothing here
            // catches it, so the exception reaches the caller of callNotificationDeliveredApi.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "notificationDelivered",
                methodName = "notificationDelivered",
                data = retryResponse
            )
        }
    }

    /**
     * Follows the same shape as callNotificationDeliveredApi, but calls onNotificationClick under
     * the "notificationClicked" label. At most two requests are made per call.
     */
    override suspend fun callNotificationClicked(jwtToken: String) {
        try {
            val clickedResponse = notificationEngineApiService.onNotificationClick(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "notificationClicked",
                methodName = "notificationClicked",
                data = clickedResponse
            )
        } catch (e: Exception) {
            // Retry once; a second failure propagates
            val retryResponse = notificationEngineApiService.onNotificationClick(jwtToken)
            // The retry result is only passed to handleSuccess for its side effects, because the
            // method returns nothing.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "notificationClicked",
                methodName = "notificationClicked",
                data = retryResponse
            )
        }
    }

    /**
     * The token is the only argument forwarded, so any profile fields must reach the service by
     * some route other than this method's parameters.
     */
    override suspend fun updateProfile(jwtToken: String): Resource<CommonResponse> {
        return try {
            val updateProfileResponse = newCommonApiService.updateProfile(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "updateProfile",
                methodName = "updateProfile",
                data = updateProfileResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "updateProfile",
                methodName = "updateProfile"
            )
        }
    }

    /**
     * Returns an OTPResponse wrapped in a Resource. Failures come back through handleException
     * rather than being thrown.
     */
    override suspend fun sendOtpEmail(jwtToken: String): Resource<OTPResponse> {
        return try {
            val otpResponse = newCommonApiService.sendOtpEmail(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "sendOtpEmail",
                methodName = "sendOtpEmail",
                data = otpResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "sendOtpEmail",
                methodName = "sendOtpEmail"
            )
        }
    }

    /**
     * Mirrors sendOtpEmail but calls sendOtpPhone, with its own label, so the two channels can be
     * told apart in what the handler records.
     */
    override suspend fun sendOtpPhone(jwtToken: String): Resource<OTPResponse> {
        return try {
            val otpResponse = newCommonApiService.sendOtpPhone(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "sendOtpPhone",
                methodName = "sendOtpPhone",
                data = otpResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "sendOtpPhone",
                methodName = "sendOtpPhone"
            )
        }
    }

    /**
     * The request goes through newCommonApiService and is wrapped the same way as the other
     * CommonResponse calls.
     */
    override suspend fun deleteJourney(jwtToken: String): Resource<CommonResponse> {
        return try {
            val deleteJourneyResponse = newCommonApiService.deleteJourney(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "deleteJourney",
                methodName = "deleteJourney",
                data = deleteJourneyResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "deleteJourney",
                methodName = "deleteJourney"
            )
        }
    }

    /**
     * Labels and method name both use "verifySecondaryDetails". Its result type,
     * SecondaryDetailsResponse, is specific to this call.
     */
    override suspend fun verifySecondaryDetails(jwtToken: String): Resource<SecondaryDetailsResponse> {
        return try {
            val verifySecondaryDetailsResponse = newCommonApiService.verifySecondaryDetails(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "verifySecondaryDetails",
                methodName = "verifySecondaryDetails",
                data = verifySecondaryDetailsResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "verifySecondaryDetails",
                methodName = "verifySecondaryDetails"
            )
        }
    }

    /**
     * Apart from the token, this is the only method that forwards a request object. courseRequest
     * is passed to getCourseDisplayData unchanged, and the handler's labels do not include its
     * contents.
     */
    override suspend fun getCourseData(jwtToken: String, courseRequest: CourseRequest): Resource<CourseAdResponse> {
        return try {
            val courseData = homeApiService.getCourseDisplayData(jwtToken, courseRequest)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "getCourseData",
                methodName = "getCourseData",
                data = courseData
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "getCourseData",
                methodName = "getCourseData"
            )
        }
    }

    /**
     * The result is computed locally with no I/O, although the method is declared suspend to
     * satisfy HomeRepo. It is true only for exactly 3 or 7. For example, 7 gives true, while 5, 0
     * or any negative value gives false.
     */
    override suspend fun isUpsellAvailable(premiumDaysRemaining: Int): Boolean {
        return (premiumDaysRemaining == 3 || premiumDaysRemaining == 7)
    }

    /**
     * This is the only method that uses commonApiService.
     */
    override suspend fun saveUtmData(jwtToken: String): Resource<CommonResponse> {
        return try {
            val utmData = commonApiService.saveUtmData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "saveUtmData",
                methodName = "saveUtmData",
                data = utmData
            )
        } catch (ex: Exception) {
            // If the exception has no message, toString on the null message logs the text "null".
            // The log line is written before handleException builds the Resource.
            Log.d("saveUtmData",ex.message.toString())
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "saveUtmData",
                methodName = "saveUtmData"
            )
        }
    }

    /**
     * Calls getAiRecommendations on recommendationApiService, which this method alone uses. The
     * result is wrapped under the "getRecommendations" label.
     */
    override suspend fun getRecommendations(jwtToken: String): Resource<RecommendationsResponse> {
        return try {
            val recommendationsResponse = recommendationApiService.getAiRecommendations(jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "getRecommendations",
                methodName = "getRecommendations",
                data = recommendationsResponse
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                e = ex,
                jwtToken = jwtToken,
                url = "getRecommendations",
                methodName = "getRecommendations"
            )
        }
    }
}
