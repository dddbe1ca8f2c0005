/*
 * Defines the profile operations that callers in the ViewModel layer use, with ProfileModule
 * binding it to ProfileRepoImpl. Each method is a suspend function that takes the caller's JWT and
 * returns its payload wrapped in a Resource. So it must run inside a coroutine.
 */
package level.game.feature_profile.domain

import level.game.feature_profile.presentation.ReasonRequest
import level.game.feature_profile.presentation.VerifiedSecondaryDetailsResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import okhttp3.MultipartBody

interface ProfileRepository {
    suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData>
    suspend fun deleteAccount(jwtToken: String): Resource<CommonResponse>
    suspend fun getUserAppreciateData(jwtToken: String): Resource<UserAppreciateData>
    suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse>
    /**
     * Only this call and updateProfileImage carry input beyond the token.
     */
    suspend fun saveDeleteReason(jwtToken: String, reason: ReasonRequest): Resource<CommonResponse>
    suspend fun sendOtpEmail(jwtToken: String): Resource<SendOTPResponse>
    suspend fun sendOtpPhone(jwtToken: String): Resource<SendOTPResponse>
    suspend fun updateProfile(jwtToken: String): Resource<CommonResponse>
    /**
     * The image travels as one multipart part, and the reply carries the stored image URL.
     */
    suspend fun updateProfileImage(
        jwtToken: String,
        imageData: MultipartBody.Part
    ): Resource<ProfileImageUpdateResponse>

    suspend fun verifySecondaryDetails(jwtToken: String): Resource<VerifiedSecondaryDetailsResponse>
}
