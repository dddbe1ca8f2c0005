/*
 * Declares Retrofit suspend endpoints for sending and verifying a phone OTP, saving user details,
 * fetching testimonials, looking up ad info and reporting a purchase. Every call takes its token
 * as an Authorization header, and only the ad-info and purchase calls also send a request body.
 */
package level.game.feature_course_ad.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CourseApiService {
    @POST("v1/send/phone/otp")
    suspend fun sendPhoneOtp(
        @Header("Authorization") jwtToken: String,
    ): SendOTPResponse

    @POST("v1/verify/phone/otp")
    suspend fun verifyPhoneOtp(
        @Header("authorization") jwtToken: String     // JWT token
    ): UserLoginResponse

    /**
     * This GET call sends its only argument, reqObj, as the authorization header.
     */
    @GET("v1/saveUserDetails")
    suspend fun saveOnboardingDetails(@Header("authorization") reqObj:String): CommonResponse


    @GET("v1/getTestimonials")
    suspend fun getTestimonials(     @Header("Authorization") jwtToken: String
    ): List<CourseTestimonial>

    @POST("v1/website/adsInfo")
    suspend fun getCourseAdInfo(@Header("Authorization") jwtToken: String, @Body adsName: CourseRequest): CourseAdResponse


    @POST("v1/website/premiumPurchased")
    suspend fun onCoursePurchaseSuccess(
        @Header("authorization") jwtToken: String,
        @Body reqObj: CoursePurchaseSuccessBody,
    ): CoursePurchaseResponse
}
