/*
 * Declares Retrofit suspend endpoints for onboarding tags and goals and for course ad display
 * data, each sending a token in an authorization header.
 */
package level.game.data

import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_onboarding.data.OnbQuestionSaveRequest
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface HomeApiService {
    @GET("v1/onboardingTagsAndGoals")
    suspend fun getTagsAndQuestions(
        @Header("authorization") reqObj: String,
    ): OnboardingQuestionResponse

    /**
     * The request object is serialized as the body by the converter that the Retrofit builder sets
     * up.
     */
    @POST("v1/storeOnboardingTagsAndGoals")
    suspend fun saveOnbQuestionAndTags(
        @Header("authorization") jwtToken: String,
        @Body reqObj: OnbQuestionSaveRequest,
    ): CommonResponse

    /**
     * This header name differs from the others only in case, which HTTP treats as the same header.
     */
    @POST("v1/website/adsInfo")
    suspend fun getCourseDisplayData(
        @Header("Authorization") token: String,
        @Body adsName: CourseRequest,
    ): CourseAdResponse
}
