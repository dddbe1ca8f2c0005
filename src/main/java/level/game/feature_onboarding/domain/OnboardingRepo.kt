/*
 * Domain contract for onboarding data. Every call is a suspend function that takes a JWT token and
 * returns its result wrapped in Resource.
 */
package level.game.feature_onboarding.domain

import level.game.level_core.data.AppActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface OnboardingRepo {
    suspend fun sendOtpPhone(jwtToken: String): Resource<SendOTPResponse>
    suspend fun sendOtpEmail(jwtToken: String): Resource<SendOTPResponse>
    suspend fun verifyPhoneOtp(jwtToken: String): Resource<UserLoginResponse>
    suspend fun verifyEmailOtp(jwtToken: String): Resource<UserLoginResponse>
    suspend fun userLogin(jwtToken: String): Resource<UserLoginResponse>
    suspend fun getTagsAndQuestions(jwtToken: String): Resource<OnboardingQuestionResponse>
    suspend fun saveOnboardingDetails(jwtToken: String): Resource<CommonResponse>
    /**
     * This is the only member with no matching OnboardingApiService endpoint, and its response
     * type comes from the core module.
     */
    suspend fun callAppActivity(jwtToken: String): Resource<AppActivityResponse>
}
