/*
 * Retrofit interface for profile calls: uploading a profile image, pausing the account, and giving
 * or fetching applause. Each call is suspending and passes the token in the authorization header.
 */
package level.game.feature_profile.data

import level.game.feature_profile.domain.GaveAppreciateData
import level.game.feature_profile.domain.ProfileImageUpdateResponse
import level.game.feature_profile.domain.UserAppreciateData
import level.game.level_core.domain.CommonResponse
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileAPIService{

    /**
     * Multipart is needed because the image is sent as a MultipartBody.Part rather than a JSON
     * body.
     */
    @Multipart
    @POST("v1/update/image")
    suspend fun updateProfileImage(@Header("authorization") jwtToken: String,
                                   @Part profileImage: MultipartBody.Part,
                                   ):ProfileImageUpdateResponse


    /**
     * A GET with no body, so this call sends nothing beyond the authorization header.
     */
    @GET("disable/user")
    suspend fun pauseAccount(@Header("authorization") jwtToken: String):CommonResponse

    @GET("v1/giveApplause")
    suspend fun appreciateUser(@Header("authorization") jwtToken: String):GaveAppreciateData
    @GET("v1/getApplause")
    suspend fun getAppreciate(@Header("authorization") jwtToken: String):UserAppreciateData
}
