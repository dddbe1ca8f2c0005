/*
 * Implements OnboardingRepo by making one API call per method and wrapping the outcome in a
 * Resource through the shared ResponseHandler. Every method has the same shape: the service call
 * runs inside try, and its result goes to handleSuccess along with the JWT, an endpoint path
 * string and a label. Any Exception thrown instead goes to handleException with the same token,
 * path and label. callAppActivity uses NewCommonApiService, while the other seven methods use
 * OnboardingApiService, and the class keeps no state of its own between calls.
 */
package level.game.feature_onboarding.data

import android.util.Log
import level.game.feature_onboarding.domain.OnboardingQuestionResponse
import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.feature_onboarding.domain.SendOTPResponse
import level.game.feature_onboarding.domain.UserLoginResponse
import level.game.level_core.data.AppActivityResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class OnboardingRepoImpl(
    private val apiService: OnboardingApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) : OnboardingRepo {
    override suspend fun callAppActivity(jwtToken:String): Resource<AppActivityResponse> {
        return try {
            // The service call is evaluated as an argument before handleSuccess runs, so an
            // exception from the call skips handleSuccess and lands in the catch; an exception
            // thrown by handleSuccess itself is caught the same way.
            responseHandler.handleSuccess(jwtToken,"v1/appActivity","callAppActivity",newCommonApiService.getAppActivity(jwtToken))
        } catch (e: Exception) {
            // Only this method logs the exception before handing it on, at info level under the
            // tag Errorr.
            Log.i("Errorr","$e")
            responseHandler.handleException(e,jwtToken,"v1/appActivity","callAppActivity")
        }
    }

    override suspend fun getTagsAndQuestions(jwtToken:String):Resource<OnboardingQuestionResponse> {
        return try {
            // The path and label strings here are repeated in the catch branch, so any change to
            // them must be made in both places.
            responseHandler.handleSuccess(jwtToken,"v1/onboardingTagsAndGoals","getTagsAndQuestions",apiService.getTagsAndQuestions(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/onboardingTagsAndGoals","getTagsAndQuestions")
        }
    }

    override suspend fun saveOnboardingDetails(jwtToken:String): Resource<CommonResponse> {
        return try {
            // The label passed is saveUserDetails rather than the method name, and both branches
            // use it.
            responseHandler.handleSuccess(jwtToken,"v1/saveUserDetails","saveUserDetails",apiService.saveOnboardingDetails(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/saveUserDetails","saveUserDetails")
        }
    }

    override suspend fun sendOtpEmail(jwtToken:String): Resource<SendOTPResponse> {
        return try {
            responseHandler.handleSuccess(jwtToken,"v1/send/email/otp","sendOtpEmail",apiService.sendOtpEmail(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/send/email/otp","sendOtpEmail")
        }
    }

    override suspend fun sendOtpPhone(jwtToken:String): Resource<SendOTPResponse> {
        return try {
            // The label passed is getOtpPhone, not the method name, in both branches.
            responseHandler.handleSuccess(jwtToken,"v1/send/phone/otp","getOtpPhone",apiService.sendOtpPhone(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/send/phone/otp","getOtpPhone")
        }
    }

    override suspend fun userLogin(jwtToken:String): Resource<UserLoginResponse> {
        return try {
            // Both branches label this call loginuser.
            responseHandler.handleSuccess(jwtToken,"v1/oauth/login","loginuser",apiService.userLogin(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/oauth/login","loginuser")
        }
    }

    override suspend fun verifyEmailOtp(jwtToken:String): Resource<UserLoginResponse> {
        return try {
            // Email OTP verification returns the same UserLoginResponse type as userLogin.
            responseHandler.handleSuccess(jwtToken,"v1/verify/email/otp","verifyEmailOtp",apiService.verifyEmailOtp(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/verify/email/otp","verifyEmailOtp")
        }
    }

    override suspend fun verifyPhoneOtp(jwtToken:String): Resource<UserLoginResponse> {
        return try {
            // Phone OTP verification also yields a UserLoginResponse, handled exactly like the
            // email variant.
            responseHandler.handleSuccess(jwtToken,"v1/verify/phone/otp","verifyPhoneOtp",apiService.verifyPhoneOtp(jwtToken))
        } catch (e: Exception) {
            responseHandler.handleException(e,jwtToken,"v1/verify/phone/otp","verifyPhoneOtp")
        }
    }
}
