package level.game.feature_iap.domain

import android.app.Activity
import android.util.Log

import com.android.billingclient.api.Purchase

import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

import level.game.feature_iap.data.IapActivityData
import level.game.feature_iap.data.IapBannerData
import level.game.feature_iap.data.IapDataResponse
import level.game.feature_iap.data.IapProductData
import level.game.feature_iap.data.PurchasedIapResponse
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.Badges
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Status

class IapUseCase(
    private val iapDataRepo: IapDataRepo,
    private val jwtBuilder: JwtBuilder,
    private val iapPayments: IapPayments,
    private val eventHelper: EventHelper
) {

    /**
     * Function to gather the activities of a series corresponding to that series
     * @param iapActivityData list of activities
     * @return Map<IapActivityData, List<ActivityResponse>> gathering the series with its activities and individual activities separately
     */
    fun catgoriseSeriesAndIndividualActivities(iapActivityData: List<IapActivityData>):Map<IapActivityData,List<ActivityResponse>>{
        // mutableMapOf keeps insertion order, so series entries come before individual ones; an
        // entry whose seriesId is negative matches neither filter and is left out.
        val result = mutableMapOf<IapActivityData,List<ActivityResponse>>()
        val list = iapActivityData.filter {
            it.seriesId != null && it.seriesId > 0
        }
        list.forEach {
            result[it] = it.activities ?: emptyList()
        }
        val listIndividual = iapActivityData.filter {
            it.seriesId == null || it.seriesId == 0
        }
        listIndividual.forEach {
            result[it] = it.activities ?: emptyList()
        }
        return result
    }

    suspend fun saveIapReview(review:String,stars:Int,iapId:String?): Status {
        val map = mapOf("iap_id" to iapId, "review" to review, "rating" to stars)
        val jwt = jwtBuilder.createJwt(map)
        return iapDataRepo.saveIapReview(jwt).status
    }

    /**
     *  Function to fetch the total duration of the activities of an IAP
     *  @param activities List<ActivityResponse> that includes the duration of each activities
     *  @return totalTime String
     */
    fun getTotalTimeForIapSeries(activities : List<ActivityResponse>):String{
        return try {
            // Seconds below a full minute are dropped: 5400 s gives "1h 30m", 3600 s gives "1h",
            // and anything under 60 s gives "".
            val totalSeconds = activities.mapNotNull { it.timeInSeconds }.sum()
            val hours = totalSeconds/3600
            val minutes = (totalSeconds%3600)/60
            if(hours>0 && minutes>0){
                "${hours}h ${minutes}m"
            }else if(hours==0&&minutes>0){
                "${minutes}m"
            }else if(hours>0&&minutes==0){
                "${hours}h"
            }else ""
        }catch (e:Exception){
            ""
        }
    }

    /**
     * Function to fetching last activity of an Iap
     * @param activities List<ActivityResponse> List of activities of an iap
     * @return the last series or individual activity left in an iap, or null if none applies
     */
    fun getLastActivityOfIapOrNull(activities: List<ActivityResponse>): ActivityResponse?{
        val series = mutableListOf<ActivityResponse>()
        val individualActivities = mutableListOf<ActivityResponse>()
        activities.forEach {
            if(it.seriesId != null && it.seriesId > 0){
                series.add(it)
            }else{
                individualActivities.add(it)
            }
        }

        // Counts individual activities whose completed is exactly false, so an activity with
        // completed null is not counted as left.
        val countOfIndividualCompleted = individualActivities.count { it.completed == false }
        // With several series, exactly one must be incomplete; a lone series counts as "only one
        // left" whether or not it is completed.
        val onlyOneSeriesLeft = if(series.size>1){
            series.count { it.completed == false } ==1
        }else{
            series.size == 1
        }
        val onlyOneIndividualLeft = countOfIndividualCompleted==1
        // True only when every series is completed; with no series at all, all() is vacuously
        // true.
        val majorSeriesCompleted = if(onlyOneIndividualLeft){
            series.all { it.completed == true }
        } else{
            false
        }
        if(onlyOneSeriesLeft && !onlyOneIndividualLeft){
            series.forEach {
                // Picks the series one step from its end, e.g. userDone 4 of totalActivities 5.
                if(it.userDone == it.totalActivities?.minus(1)){
                    return it
                }
            }
        }else if(onlyOneIndividualLeft && !onlyOneSeriesLeft && majorSeriesCompleted) {
            return individualActivities.firstOrNull { it.completed == false }
        }
        return null
    }


    /**
     *  Function to fetch default activity based on the user progress
     *  @param dateIndex index of date of selected date
     *  @param activities List<ActivityResponse> activities of the iap
     *  @return ActivityResponse? default selected activity, null if all activities are completed
     */
    fun getDefaultSelectedActivity(dateIndex:Int,activities : List<ActivityResponse>):ActivityResponse?{
        if(activities.isNotEmpty()){
            if(activities.all { it.completed == true }){
                return null
            }
            // The index wraps around the list, e.g. dateIndex 7 with 5 activities selects index 2;
            // a negative dateIndex gives a negative remainder and falls through to null.
            if(dateIndex%activities.size>=0){
                return activities[dateIndex%activities.size]
            }
        }
        return null
    }


    /**
     * Setting [IapDateModel] various dates with day of month and day of week with respect to starting date and ending date
     * When starting date and ending date are equal, the range is extended to 30 days after the ending date.
     * @param startDate Starting time from API
     * @param endDate Ending time from API
     * @return List<IapDateModel> List of dates in between startDate and endDate
     */
    fun getDatesInBetween(startDate : String, endDate : String):List<IapDateModel>{
        try {
            val todayDate = LocalDateTime.now()
            val dateTimeFormatter =
                java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val startDateTime = LocalDateTime.parse(startDate,dateTimeFormatter)
            var finishDate = LocalDateTime.parse(endDate,dateTimeFormatter)
            if(startDateTime==finishDate) {
                finishDate = finishDate.plusDays(30)
            }
            // Includes startDateTime and each following day while it is not after finishDate; time
            // of day is kept, so a start at 10:00 and an end two days later at 09:00 yields only
            // two entries.
            val datesBetween = generateSequence(startDateTime) { date ->
                val newDate = date.plusDays(1)
                if (newDate > finishDate) {
                    null
                } else {
                    newDate
                }
            }.toList()
            Log.d("IapUseCase", "datesBetween: $datesBetween")
            val dates = mutableListOf<IapDateModel>()
            datesBetween.forEach {date->
                val day = if(date.dayOfMonth<10){
                    "0${date.dayOfMonth}"
                } else date.dayOfMonth.toString()
                // Holds the first letter of the weekday's enum name, so Tuesday and Thursday both
                // give "T".
                val month = date.dayOfWeek.name.first().toString()
                val isToday = date.toLocalDate()==todayDate.toLocalDate()
                dates.add(IapDateModel(day,month, isToday))
            }
            return dates
        }catch (e:Exception){
            return emptyList()
        }
    }

    /**
     * Function to observe the state of new purchases
     */
    suspend fun getNewPurchaseDetails(): Flow<Purchase?> {
        // Consecutive equal purchase states are emitted once.
        return iapPayments.getNewPurchaseState().distinctUntilChanged()
    }

    /**
     * Function to fetch the list of Iap's available
     * @return List of IapBannerData which includes the basic details of iap
     */
    suspend fun getIapsList(userType : LevelUserType):List<IapBannerData>?{
        // User types are sent as numeric codes; getPurchasedIapData uses the same mapping, so both
        // must change together.
        val type = when(userType){
            LevelUserType.PREMIUM -> 2
            LevelUserType.FREE -> 0
            LevelUserType.TRIAL -> 1
            LevelUserType.POTENTIAL -> 0
        }
        val map = mapOf("user_type" to type)
        val jwt = jwtBuilder.createJwt(map)
        val response = iapDataRepo.getIapList(jwt)
        when(response.status){
            Status.SUCCESS -> {
                // A SUCCESS response without a body throws IllegalStateException instead of
                // returning null.
                return checkNotNull(response.data).data
            }
            else -> {

            }
        }
        return null
    }


    /**
     * Function to fetch the badge for Iap purchased
     * @param iapId Id of the Iap which is purchased
     */
    suspend fun getIapBadge(iapId: String?): Badges? {
        val map = mapOf("category_id" to iapId, "category" to "IAP")
        val jwt = jwtBuilder.createJwt(map)
        val badges = iapDataRepo.getIapBadge(jwt).data?.data
        // Only the first badge is used; an empty or missing list gives null.
        return if(badges != null && badges.size > 0) badges[0] else null
    }

    /**
     * Function to fetch Iap data with [iapId]
     * @param iapId Id of the iap which is required to fetch the data
     * @return IapDataResponse Returns a [IapDataResponse] with all details
     */
    suspend fun getIapDataById(iapId:String?):IapDataResponse?{
        val map = mapOf("iap_id" to iapId)
        val jwt = jwtBuilder.createJwt(map)
        val response = iapDataRepo.getIapDataById(jwt)
        when(response.status){
            Status.SUCCESS -> {
                return response.data
            }
            else -> {}
        }
        return null
    }

    /**
     * Function to fetch the purchased IAP Data
     * @param iapId id of iap that was purchased
     * @param userType type of user that was purchased the iap
     * @return PurchasedIapResponse if the returned response has id 1, otherwise null
     */
    suspend fun getPurchasedIapData(iapId:String?,userType: LevelUserType): PurchasedIapResponse?{
        val type = when(userType){
            LevelUserType.PREMIUM -> 2
            LevelUserType.FREE -> 0
            LevelUserType.TRIAL -> 1
            LevelUserType.POTENTIAL -> 0
        }
        val map = mapOf("iap_id" to iapId, "user_type" to type)
        val jwt = jwtBuilder.createJwt(map)
        val response = iapDataRepo.getPurchasedIapData(jwt)
        when(response.status){
            Status.SUCCESS -> {
                val data = checkNotNull(response.data)
                // Any other id returns null even though the request succeeded.
                if(data.id == 1) return response.data
            }
            else -> {

            }
        }
        return null
    }

    /**
     * Function to fetch the product details
     * @param productId Product id of which the details required
     */
    suspend fun getProductDetails(productId: String): Flow<IapProductData?> {
        return iapPayments.getProductDetails(productId).distinctUntilChanged()
    }

    /**
     * Function to trigger payment for products
     * @param productId Product id to make the purchase
     * @param userId User who takes the action
     */
    suspend fun launchBillingFlow(
        productId: String,
        activity: Activity,
        userId: String
    ): Flow<PaymentProcessor.ProductState> {
        return iapPayments.launchBillingFlow(productId,activity,userId)
    }

    suspend fun hasPaymentFailed(): Flow<Boolean> {
        return iapPayments.hasPaymentFailed()
    }

    /**
     * Logs the payment event and reports the successful purchase to the server
     */
    suspend fun onIapPurchaseSuccessful(
        purchase: Purchase,
        productId: String,
        iapId:String?
    ): CommonResponse{
        // first() suspends until the product details flow emits; a null first emission ends in the
        // failed response below.
        val productDetails = iapPayments.getProductDetails(productId).distinctUntilChanged().first()
        val token = purchase.purchaseToken
        // Returns before the payment event is logged or the server is told of the purchase.
        if(productDetails==null) {
            return CommonResponse("0","failed")
        }
        val priceWithCurrency = productDetails.priceWithCurrency

        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The 30-day end date is used only for the analytics event, not in the payment sent to the
        // server.
        calendar.add(Calendar.DAY_OF_YEAR, 30)
        val endDate = calendar.time
        eventHelper.paymentEvent(
            "Course",
            priceWithCurrency,
            productDetails.amount.toString(),
            productDetails.currencyCode,
            EventHelper.PaymentStatus.IAP_SUCCESS,
            "Course Details", 0.0, mapOf("state_date" to Date(), "end_date" to endDate)
        )

        val paymentMap = mapOf<String,Any?>(
            "order_id" to purchase.orderId.toString(),
            "transaction_id" to purchase.orderId.toString(),
            "priceAndCurrency" to priceWithCurrency,
            "currency" to productDetails.currencyCode,
            "plan_type" to "IAP",
            "platform" to "1",
            "status" to "CAPTURED",
            "amount" to productDetails.amount,
            "payment_method" to "Google Play",
            "token" to token,
            "iap_id" to iapId,
            "device_type" to "1",
            "product_id" to productId
        )
        val jwt = jwtBuilder.createJwt(paymentMap)
        val response = iapDataRepo.onIapPurchaseSuccessful(jwt)
        when(response.status){
            Status.SUCCESS -> {
                return checkNotNull(response.data)
            }
            else -> {}
        }
        // The same "0"/"failed" response is returned when product details are missing, so callers
        // cannot tell the two cases apart.
        return CommonResponse("0","failed")
    }

}
