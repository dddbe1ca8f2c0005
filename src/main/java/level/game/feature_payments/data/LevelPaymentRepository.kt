/*
 * Wraps several injected API services so callers get a Resource instead of a raw response or a
 * thrown exception. Each network method makes one suspend call inside try/catch and passes the
 * outcome to ResponseHandler, together with the token, an endpoint path and the method name. Any
 * Exception is turned into the handler's error Resource rather than propagating to the caller.
 * getOfferTokenForNewUser is the one method that makes no network call: it reads the stored user
 * record once and asks RevenueMapper for an offer based on account age.
 */
package level.game.feature_payments.data

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import level.game.feature_payments.domain.PaymentResponseDto
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.SubscriptionDetails
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.getDifferenceBetweenDates
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * All dependencies come through constructor injection, and the class holds no mutable state of its
 * own, so its methods can be called in any order.
 */
class LevelPaymentRepository @Inject constructor(
    private val paymentApiService: PaymentApiService,
    private val responseHandler: ResponseHandler,
    private val revenueMapper: RevenueMapper,
    private val userDataPreferences: UserDataRepository,
    private val newCommonApiService: NewCommonApiService,
    private val commonPaymentApiService: CommonPaymentApiService,
    private val newCommonPaymentApiService: NewCommonPaymentApiService
) {

    /**
     * The token, endpoint path and method name go to the handler on both the success and the
     * exception branch, so both outcomes carry the same labels.
     */
    suspend fun getFaq(
        jwtToken: String
    ): Resource<PaymentFAQsResponse> {
        return try {
            val faqData = paymentApiService.getFaqs(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "payments/faq",
                "getFaq",
                faqData
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "payments/faq",
                methodName = "getFaq",
            )
        }
    }

    /**
     * Returns (productId, offerId) for accounts whose age in days is at most 7. It returns ("",
     * "") when created_at is null or empty, when the date cannot be parsed, or when the account is
     * older than 7 days.
     */
    suspend fun getOfferTokenForNewUser(): Pair<String,String>{
      // first() suspends until the user data flow emits, then uses only that first value.
      val userDetails =   userDataPreferences.getData().first()

        return if(userDetails.created_at.isNullOrEmpty()){
            Pair("","")
        } else {
            // Reformats the stored timestamp to yyyy/MM/dd so it matches the format of today's
            // date used below. If the conversion yields null, the elvis return exits the whole
            // function with an empty pair.
            val createdAt =  getDateAsYouWant(userDetails.created_at,"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","yyyy/MM/dd") ?:  return Pair("","")
            // The first parameter keeps its default value
            val dayDiff =  getDifferenceBetweenDates(startDate = createdAt, endDate = getTodaysDate("yyyy/MM/dd"))

            // The check includes day 7. For example, dayDiff 3 gives the mapper's product and
            // offer IDs, while dayDiff 8 gives ("", "").
            if (dayDiff <= 7) revenueMapper.getOfferTokenForNewUser(dayDiff).let { Pair(it.productId,it.offerId) }
            else return  revenueMapper.getOfferTokenForNewUser(dayDiff).let { Pair("","") }
        }
    }

    suspend fun getPaymentList(
        jwtToken:String
    ): Resource<PaymentResponseDto> {
        return try {
            val response  = paymentApiService.getPaymentList(jwtToken)
            // Unlike the other methods, this passes empty strings for the token, URL and method
            // name, so the handler gets no endpoint labels for this call.
            responseHandler.handleSuccess("","","",response)
        }catch (e:Exception){
            responseHandler.handleException(e,"","","")
        }
    }

    suspend fun getPaymentPageVariant(
        jwtToken: String
    ): Resource<List<DynamicRenderedData>> {
        return try {
            val faqData = commonPaymentApiService.getPaymentPageVariant(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/get/payment/variant",
                "getPaymentPageVariant",
                faqData
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/get/payment/variant",
                methodName = "getPaymentPageVariant",
            )
        }
    }

    /**
     * Subscription data comes from the common API service, not one of the payment services, but it
     * is wrapped the same way.
     */
    suspend fun getSubscriptionDetails(
        jwtToken: String
    ): Resource<SubscriptionDetails> {
        return try {
            val faqData = newCommonApiService.getUsersSubscriptionData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/getSubscriptionDetails",
                "getSubscriptionDetails",
                faqData
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/getSubscriptionDetails",
                methodName = "getSubscriptionDetails",
            )
        }
    }


    /**
     * Follows the same wrap-and-label pattern as getFaq, using the testimonials endpoint path.
     */
    suspend fun getTestimonials(
        jwtToken: String
    ): Resource<List<PaymentVoiceOfLevelItems>> {
        return try {
            val faqData = newCommonPaymentApiService.getVoiceOfLevelList(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/getTestimonials",
                "getTestimonials",
                faqData
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/getTestimonials",
                methodName = "getTestimonials",
            )
        }
    }

    /**
     * Returns the same DynamicRenderedData list type as getPaymentPageVariant, but it is fetched
     * from a different service and endpoint.
     */
    suspend fun getTodayDynamicStructure(
        jwtToken: String
    ): Resource<List<DynamicRenderedData>> {
        return try {
            val structure = newCommonPaymentApiService.getDynamicTodayStructure(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/today/get/structure",
                "getTodayDynamicStructure",
                structure
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/today/get/structure",
                methodName = "getTodayDynamicStructure",
            )
        }
    }

    /**
     * Sends paymentSaveRequest with the token to savePaymentSuccessGooglePlay, and labels both
     * outcomes "payments/google/verify".
     */
    suspend fun savePaymentDetails(
        jwtToken:String,
        paymentSaveRequest: PaymentSaveRequest
    ): Resource<PaymentSuccessResponse> {
        return  try {
            val response = paymentApiService.savePaymentSuccessGooglePlay(jwtToken, paymentSaveRequest)
            responseHandler.handleSuccess(jwtToken,"payments/google/verify","savePaymentDetails",response)
        }catch (e:Exception){
            responseHandler.handleException(e,jwtToken,"payments/google/verify","savePaymentDetails")
        }

    }

}
