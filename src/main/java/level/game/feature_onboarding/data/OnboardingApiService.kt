/*
 * Retrofit endpoints for the onboarding flow: sending and verifying OTPs by phone or email,
 * logging in, fetching tags with questions, and saving details. Each call is a suspend function
 * whose one argument goes out as the authorization header, and Gson turns the JSON reply into the
 * declared type.
 */
package level.game.feature_onboarding.data

import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.UserLoginResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface OnboardingApiService {

    @POST("v1/send/phone/otp")
    suspend fun sendOtpPhone(@Header("authorization") jwtToken: String): SendOTPResponse

    @POST("v1/send/email/otp")
    suspend fun sendOtpEmail(@Header("authorization") jwtToken: String): SendOTPResponse

    @POST("v1/verify/phone/otp")
    suspend fun verifyPhoneOtp(@Header("authorization") jwtToken: String): UserLoginResponse

    @POST("v1/verify/email/otp")
    suspend fun verifyEmailOtp(@Header("authorization") jwtToken: String): UserLoginResponse

    /**
     * The parameter name differs from the OTP calls, but the value is still sent only as the
     * authorization header.
     */
    @POST("v1/oauth/login")
    suspend fun userLogin(@Header("authorization") reqObj: String): UserLoginResponse

    @GET("v1/onboardingTagsAndGoals")
    suspend fun getTagsAndQuestions(@Header("authorization") reqObj: String): OnboardingQuestionResponse

    @GET("v1/saveUserDetails")
    suspend fun saveOnboardingDetails(@Header("authorization") reqObj: String): CommonResponse
}
