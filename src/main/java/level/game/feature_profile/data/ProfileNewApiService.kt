/*
 * Retrofit interface for updating the profile, sending OTPs to phone or email, verifying secondary
 * details, and applause. Each method is a suspending call whose only parameter is the
 * authorization header value.
 */
package level.game.feature_profile.data

import level.game.feature_profile.domain.GaveAppreciateData
import level.game.feature_profile.domain.SendOTPResponse
import level.game.feature_profile.domain.UserAppreciateData
import level.game.feature_profile.presentation.VerifiedSecondaryDetailsResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ProfileNewApiService{
    @GET("v1/updateProfile")
    suspend fun updateProfile(@Header("authorization") jwtToken: String):CommonResponse
    /**
     * These POSTs have no body parameter, so no phone number or email is sent from this interface.
     */
    @POST("v1/send/phone/otp")
    suspend fun sendOtpPhone(@Header("authorization") jwtToken: String): SendOTPResponse
    @POST("v1/send/email/otp")
    suspend fun sendOtpEmail(@Header("authorization") jwtToken: String): SendOTPResponse
    /**
     * No OTP parameter is declared; the request carries only the token header.
     */
    @POST("v1/verify/secondary/otp")
    suspend fun updateSecondaryDetails(@Header("authorization") jwtToken: String):VerifiedSecondaryDetailsResponse
    /**
     * Same paths and return types as the applause calls in ProfileAPIService.
     */
    @GET("v1/giveApplause")
    suspend fun appreciateUser(@Header("authorization") jwtToken: String):GaveAppreciateData
    @GET("v1/getApplause")
    suspend fun getAppreciate(@Header("authorization") jwtToken: String):UserAppreciateData

}
