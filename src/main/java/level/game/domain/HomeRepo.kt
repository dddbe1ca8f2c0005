/*
 * Declares the data-access contract for home-screen features as suspending calls, so callers must
 * run them from a coroutine. Nearly every method takes a JWT string, and most wrap their typed
 * response in Resource, from the networking package.
 */
package level.game.domain

import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.level_core.data.AppActivityResponse
import level.game.level_core.data.RecommendationsResponse
import level.game.level_core.data.TodayStatsResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.SecondaryDetailsResponse
import level.game.level_core.networking.Resource

interface HomeRepo {

    suspend fun getTodaysTask(jwtToken: String): Resource<TodayStatsResponse>

    suspend fun getAppActivity(jwtToken: String): Resource<AppActivityResponse>

    /**
     * These two notification calls return Unit, so a caller gets no result value back from them.
     */
    suspend fun callNotificationDeliveredApi(jwtToken: String)

    suspend fun callNotificationClicked(jwtToken: String)

    suspend fun updateProfile(jwtToken: String): Resource<CommonResponse>

    suspend fun getTagsAndQuestions(jwtToken: String): Resource<OnboardingQuestionResponse>
    suspend fun getRecommendations(jwtToken: String): Resource<RecommendationsResponse>
    suspend fun saveUserEngagementTime(jwtToken: String): Resource<CommonResponse>
    suspend fun verifySecondaryDetails(jwtToken: String): Resource<SecondaryDetailsResponse>
    suspend fun saveUtmData(jwtToken: String): Resource<CommonResponse>
    /**
     * Besides the token, this is the only call that takes a request object, a CourseRequest.
     */
    suspend fun getCourseData(jwtToken: String, courseRequest: CourseRequest): Resource<CourseAdResponse>
    suspend fun deleteJourney(jwtToken: String): Resource<CommonResponse>
    suspend fun sendOtpPhone(jwtToken: String): Resource<OTPResponse>
    suspend fun sendOtpEmail(jwtToken: String): Resource<OTPResponse>
    /**
     * This is the only member with no token parameter and with a plain Boolean result instead of a
     * Resource.
     */
    suspend fun isUpsellAvailable(premiumDaysRemaining: Int): Boolean
}
