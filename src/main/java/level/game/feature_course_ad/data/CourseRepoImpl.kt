/*
 * Repository that wraps the course-ad, testimonial, onboarding, phone OTP and purchase network
 * calls behind CourseRepo. Every method follows one pattern: it fixes a relative URL string,
 * awaits one API service call inside try, and passes the response to ResponseHandler.handleSuccess
 * along with the token, URL and a method label. Any thrown Exception goes to handleException with
 * the same token and URL, so callers always get a Resource and never an exception. The class holds
 * no mutable state, and its methods can be called in any order.
 */
package level.game.feature_course_ad.data

import android.util.Log
import level.game.feature_course_ad.domain.CourseRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.PaymentSaveRequest
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Most calls go through courseApiService, while the purchase save uses coursePaymentApiService and
 * the IAP call uses newCommonApiService.
 */
internal class CourseRepoImpl(
    private val courseApiService: CourseApiService,
    private val responseHandler: ResponseHandler,
    private val coursePaymentApiService: CoursePaymentApiService,
    private val newCommonApiService: NewCommonApiService,
) : CourseRepo {
    override suspend fun getCourseAdInfo(
        jwtToken: String,
        adsName: CourseRequest,
    ): Resource<CourseAdResponse> {
        // The URL here is only handed to responseHandler in both outcomes. The service method
        // alone decides which endpoint is actually hit.
        val url = "v1/website/adsInfo"
        return try {
            // The API call is an argument evaluated inside try, so network or parsing failures it
            // throws are caught below instead of leaving the suspend function.
            responseHandler.handleSuccess(
                jwtToken, url, "getCourseAdInfo",
                courseApiService.getCourseAdInfo(jwtToken, adsName)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, "getCourseAdInfo")
        }

    }

    override suspend fun coursePurchaseSuccess(
        jwtToken: String,
        reqObj: PaymentSaveRequest,
    ): Resource<PaymentSuccessResponse> {
        val url = "v1/website/premiumPurchased"
        return try {
            responseHandler.handleSuccess(
                jwtToken, url, "coursePurchaseSuccess",
                coursePaymentApiService.savePaymentSuccessGooglePlay(jwtToken, reqObj)
            )
        } catch (e: Exception) {
            // If e.message is null, the string concatenation logs the text "null".
            Log.d("TAGiimm", "coursePurchaseSuccess: "+e.message)
            responseHandler.handleException(e, jwtToken, url, "coursePurchaseSuccess")
        }
    }

    override suspend fun getTestimonials(jwtToken: String): Resource<List<CourseTestimonial>> {
        val url = "v1/getTestimonials"
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                url,
                "getTestimonials",
                courseApiService.getTestimonials(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, "getTestimonials")
        }
    }

    /**
     * The onboarding save sends only the token and no other user data.
     */
    override suspend fun saveUserDetails(jwtToken: String): Resource<CommonResponse> {
        val url = "v1/saveUserDetails"
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                url,
                "saveUserDetails",
                courseApiService.saveOnboardingDetails(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, "saveUserDetails")
        }
    }

    /**
     * The send step passes only the token, with no phone number argument.
     */
    override suspend fun sendPhoneOtp(jwtToken: String): Resource<SendOTPResponse> {
        val url = "v1/send/phone/otp"
        return try {
            responseHandler.handleSuccess(
                jwtToken, url, "sendPhoneOtp",
                courseApiService.sendPhoneOtp(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, "sendPhoneOtp")
        }
    }

    override suspend fun verifyPhoneOtp(jwtToken: String): Resource<UserLoginResponse> {
        val url = "v1/verify/phone/otp"
        return try {
            responseHandler.handleSuccess(
                jwtToken, url, "verifyPhoneOtp",
                courseApiService.verifyPhoneOtp(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, "verifyPhoneOtp")
        }
    }
    override suspend fun addShivaIap(jwtToken: String): Resource<CommonResponse> {
        val url = "v1/purchase/iap"
        return try {
            // In-app purchase confirmation is routed through the shared common API service, not
            // the course services.
            responseHandler.handleSuccess(
                jwtToken, url, "addIapPurchase",
                newCommonApiService.onIapPurchaseSuccessful(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, "addShivaIap")
        }
    }


}
