/*
 * Wraps profile-related network calls so that each one returns a Resource instead of throwing.
 * Every method calls exactly one of four injected API services with the caller's JWT. On success
 * it hands the raw response to the shared ResponseHandler, together with the token, an endpoint
 * path label and an operation name. If the call throws, the same labels go with the exception to
 * the handler's exception path. The methods share no mutable state and need no call order.
 */
package level.game.feature_profile.data

import level.game.feature_profile.domain.GaveAppreciateData
import level.game.feature_profile.domain.ProfileImageUpdateResponse
import level.game.feature_profile.domain.ProfileRepository
import level.game.feature_profile.domain.SendOTPResponse
import level.game.feature_profile.domain.UserAppreciateData
import level.game.feature_profile.presentation.ReasonRequest
import level.game.feature_profile.presentation.VerifiedSecondaryDetailsResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

import okhttp3.MultipartBody

/**
 * Holds only the injected services and handler, so one instance can serve concurrent coroutines as
 * long as those collaborators allow it.
 */
class ProfileRepoImpl(
    private val apiService: ProfileAPIService,
    private val profileApiService: ProfileNewApiService,
    private val responseHandler: ResponseHandler,
    private val csmApiService: CsmAPiService,
    private val newCommonApiService: NewCommonApiService,
) : ProfileRepository {
    override suspend fun updateProfileImage(
        jwtToken: String,
        imageData: MultipartBody.Part
    ): Resource<ProfileImageUpdateResponse> {
        // The try is an expression, so whichever branch runs becomes the return value, and the
        // caller always receives a Resource.
        return try {
            val response = apiService.updateProfileImage(jwtToken, imageData)
            // The token, path and name strings are passed through to the handler alongside the
            // response; the matching catch uses identical strings so both outcomes carry the same
            // labels.
            responseHandler.handleSuccess(jwtToken, "v1/update/image", "updateProfileImage", response)
        } catch (exception: Exception) {
            // Any Exception thrown by the service call, such as a network or parsing error, ends
            // here and is turned into a Resource by the handler instead of propagating.
            responseHandler.handleException(exception, jwtToken, "v1/update/image", "updateProfileImage")
        }
    }

    override suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = apiService.pauseAccount(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/updateProfile", "updateProfile", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/updateProfile", "updateProfile")
        }
    }


    /**
     * Calls updateSecondaryDetails on the profile service and labels the result with the secondary
     * OTP verification path.
     */
    override suspend fun verifySecondaryDetails(jwtToken: String): Resource<VerifiedSecondaryDetailsResponse> {
        return try {
            val response = profileApiService.updateSecondaryDetails(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/verify/secondary/otp", "verifySecondaryDetails", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/verify/secondary/otp", "verifySecondaryDetails")
        }
    }

    override suspend fun updateProfile(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = profileApiService.updateProfile(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/updateProfile", "updateProfile", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/updateProfile", "updateProfile")
        }
    }

    override suspend fun sendOtpPhone(jwtToken: String): Resource<SendOTPResponse> {
        return try {
            val response = profileApiService.sendOtpPhone(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/send/phone/otp", "sendPhoneOtp", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/send/phone/otp", "sendPhoneOtp")
        }
    }

    override suspend fun sendOtpEmail(jwtToken: String): Resource<SendOTPResponse> {
        return try {
            val response = profileApiService.sendOtpEmail(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/send/email/otp", "sendEmailOtp", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/send/email/otp", "sendEmailOtp")
        }
    }

    /**
     * Routed through the common API service rather than the profile services, so its request shape
     * is defined there.
     */
    override suspend fun deleteAccount(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = newCommonApiService.deleteAccount(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/delete/user", "deleteAccount", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/delete/user", "deleteAccount")
        }
    }

    /**
     * Sends the ReasonRequest body through the CSM service; its label path starts with "api/"
     * rather than "v1/" like the other endpoints here.
     */
    override suspend fun saveDeleteReason(jwtToken: String, reason: ReasonRequest): Resource<CommonResponse> {
        return try {
            val response = csmApiService.saveDeleteReason(jwtToken, reason)
            responseHandler.handleSuccess(jwtToken, "api/deleteAccount/reason", "saveDeleteReason", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "api/deleteAccount/reason", "saveDeleteReason")
        }
    }

    /**
     * Fetches applause data for the token's user, with the label name "getApplauses" differing
     * from the Kotlin method name.
     */
    override suspend fun getUserAppreciateData(jwtToken: String): Resource<UserAppreciateData> {
        return try {
            val response = profileApiService.getAppreciate(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/getApplause", "getApplauses", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/getApplause", "getApplauses")
        }
    }

    /**
     * Takes only the token, so whatever identifies the user being applauded is not passed from
     * here.
     */
    override suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData> {
        return try {
            val response = profileApiService.appreciateUser(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/giveApplause", "giveApplause", response)
        } catch (exception: Exception) {
            responseHandler.handleException(exception, jwtToken, "v1/giveApplause", "giveApplause")
        }
    }
}
