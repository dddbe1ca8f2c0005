/*
 * Contract for the course feature's network calls: ad info, testimonials, purchase recording and
 * phone OTP login. Every method suspends, takes the caller's JWT token, and returns its result
 * wrapped in Resource.
 */
package level.game.feature_course_ad.domain

import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseRequest
import level.game.feature_course_ad.data.CourseTestimonial
import level.game.feature_course_ad.data.PaymentSuccessResponse
import level.game.feature_course_ad.data.SendOTPResponse
import level.game.feature_course_ad.data.UserLoginResponse
import level.game.level_core.data.PaymentSaveRequest
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface CourseRepo {

    /**
     * adsName is a CourseRequest object, not a plain name string.
     */
    suspend fun getCourseAdInfo(jwtToken:String,adsName:CourseRequest):Resource<CourseAdResponse>

    suspend fun getTestimonials(jwtToken: String):Resource<List<CourseTestimonial>>

    suspend fun addShivaIap(jwtToken:String): Resource<CommonResponse>

    suspend fun coursePurchaseSuccess(jwtToken:String,reqObj:PaymentSaveRequest): Resource<PaymentSuccessResponse>

    /** user features api **/
    suspend fun sendPhoneOtp(jwtToken:String) : Resource<SendOTPResponse>

    /**
     * Takes only the token; no OTP code or session id is passed here.
     */
    suspend fun verifyPhoneOtp(jwtToken:String) : Resource<UserLoginResponse>

    suspend fun saveUserDetails(jwtToken:String) : Resource<CommonResponse>
}
