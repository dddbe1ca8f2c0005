/*
 * Holds the state for the in-app course screens (the purchase description page, the
 * purchased-courses page, the starter list and a badge) and changes it in response to UI events.
 * Every event enters through onEvent, which either updates a state flow directly or starts a
 * coroutine in viewModelScope that calls IapUseCase and writes the results back. Each screen
 * watches a read-only StateFlow over its private or internal MutableStateFlow. The description and
 * purchases flows are internal, so BuyClickedHandler and loadPurchasedIapDetails can write to them
 * with this view model passed in.
 */
package level.game.feature_iap.presentation

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_iap.data.IapBannerState
import level.game.feature_iap.domain.IapUseCase
import level.game.feature_iap.helpers.getJourney
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class IapViewModel @Inject constructor(
    internal val iapUseCase: IapUseCase,
    private val userDataRepository: UserDataRepository,
    internal val eventHelper: EventHelper

) : ViewModel() {

    // UI for iap page
    internal val _purchasesIapScreenState = MutableStateFlow(PurchasesIapScreenState())
    /**
     * Only the read-only view is exposed, so screens cannot write purchase-page state themselves.
     */
    val purchasesIapScreenState = _purchasesIapScreenState.asStateFlow()

    /**
     * Filled by LoadIapData, changed by the tab, purchase-reset and reset events, and written by
     * BuyClickedHandler while a purchase runs.
     */
    internal val _iapDescriptionScreenState = MutableStateFlow(IapDescriptionScreenState())
    val iapDescriptionScreenState = _iapDescriptionScreenState.asStateFlow()

    /**
     * Its iapsList also acts as a cache: LoadStarterScreenData fetches only while the list is
     * empty.
     */
    private val _starterScreenState = MutableStateFlow(StarterScreenState())
    val starterScreenState = _starterScreenState.asStateFlow()

    /**
     * Stays at its defaults until a GetIapBadge event has finished.
     */
    private val _iapBadgeState = MutableStateFlow(IapBadgeState())
    val iapBadgeState = _iapBadgeState.asStateFlow()

    /**
     * Starts as a default User and is replaced once by the init block.
     */
    private val currentUser = MutableStateFlow(User())
    val currentUserState = currentUser.asStateFlow()

    /**
     * Adds a leading '#' to the trimmed server value, so "FF0000" becomes "#FF0000". A null input
     * becomes "#null", and parseColor rejects it with IllegalArgumentException. Any rejected
     * value, null included, turns into Color.Unspecified rather than crashing the banner mapping.
     */
    private fun parseServerColor(hex: String?): Color = try {
        Color(android.graphics.Color.parseColor("#${hex?.trim()}"))
    } catch (e: IllegalArgumentException) {
        Color.Unspecified
    }

    /**
     * Reads the stored user once when the view model is created.
     */
    init {
        viewModelScope.launch {
            // Only the first emission is taken, so later changes in the repository do not reach
            // currentUserState.
            currentUser.update { userDataRepository.getData().first() }
        }
    }

    /**
     * Events that only touch UI selection update state at once. Events that need the network or
     * billing launch a coroutine, so onEvent returns before their results arrive.
     */
    fun onEvent(event: IapSectionEvents) {
        when (event) {
            is IapSectionEvents.LoadIapData -> {
                viewModelScope.launch {
                    // Loading is set before the fetch. It is cleared again inside the success
                    // branch and once more after it, so it also ends when the response is null.
                    _iapDescriptionScreenState.update { it.copy(isLoading = true) }
                    val iapDataResponse = iapUseCase.getIapDataById(event.iapId)
                    iapDataResponse?.let { iapData ->
                        val tabs = if (iapData.iapData.reviews.size > 2) {
                            listOf("Details", "Benefits", "Reviews")
                        } else {
                            listOf("Details", "Benefits")
                        }
                        _iapDescriptionScreenState.update {
                            it.copy(
                                isLoading = false,
                                iapDataResponse = iapData,
                                tabs = tabs,
                                reviews = iapData.iapData.reviews
                            )
                        }

                        // The price is always read from the single product id
                        // "level.game.courses". Only its first distinct emission is used, so later
                        // price updates are not applied.
                        val productDetails =
                            iapUseCase.getProductDetails("level.game.courses")?.distinctUntilChanged()
                                ?.first()
                        productDetails?.let { product ->
                            _iapDescriptionScreenState.update {
                                it.copy(
                                    priceWithCurrency = product.priceWithCurrency,
                                    productId = product.productId
                                )
                            }
                        }

                        // The categorising call returns pairs of group data and the activities in
                        // that group. Each pair is sorted below as either a series or individual
                        // activities.
                        val activityData = iapUseCase.catgoriseSeriesAndIndividualActivities(
                            iapData.activityData
                        )

                        activityData.onEach { (iapActivityData, activityResponses) ->
                            if(iapActivityData.seriesId!=null && iapActivityData.seriesId!! > 0) {
                                // The series card and its total duration are appended to the
                                // existing lists. If iapSeriesDetails is null, the safe call
                                // leaves it null. iapSeriesItems and totalSeriesDuration keep only
                                // the values from the latest series group.
                                _iapDescriptionScreenState.update {
                                    it.copy(
                                        iapSeriesDetails = it.iapSeriesDetails?.plus(iapActivityData),
                                        iapSeriesItems = activityResponses,
                                        series = it.series.plus(
                                            IapSeriesCardDetails(
                                                seriesData = iapActivityData,
                                                activities = activityResponses,
                                                totalSeriesDuration = iapUseCase.getTotalTimeForIapSeries(
                                                    activityResponses
                                                )
                                            )
                                        ),
                                        totalSeriesDuration = iapUseCase.getTotalTimeForIapSeries(
                                            activityResponses
                                        )
                                    )
                                }
                            }else{
                                // Each non-series group replaces individualActivities instead of
                                // adding to it.
                                _iapDescriptionScreenState.update {
                                    it.copy(
                                        individualActivities = activityResponses
                                    )
                                }
                            }
                            // The count grows across all groups and adds to whatever the state
                            // already holds. A second load without ResetStates therefore adds its
                            // activities again.
                            _iapDescriptionScreenState.update { state ->
                                state.copy(totalActivities = state.totalActivities + activityResponses.size)
                            }
                        }
                    }
                    _iapDescriptionScreenState.update { it.copy(isLoading = false) }
                }
            }

            is IapSectionEvents.OnTabToggled -> {
                // Only the index is stored. The screen decides which tab content it maps to.
                _iapDescriptionScreenState.update { it.copy(selectedTabIndex = event.clickedTab) }
            }

            is IapSectionEvents.OnBuyClicked -> {
                // BuyClickedHandler starts the billing flow and mirrors its purchase state into the
                // description screen through PaymentStateCollector.
                viewModelScope.launch {
                    // The handler gets this view model so it can read use cases and write the
                    // description state. It runs in viewModelScope, so it stops when the view
                    // model is cleared.
                    BuyClickedHandler(this@IapViewModel, event).execute()
                }
            }


            is IapSectionEvents.GetPurchasedIapDetails -> {
                viewModelScope.launch {
                    // The loading flag wraps the helper call. The helper gets this view model and
                    // the current coroutine scope.
                    _purchasesIapScreenState.update { it.copy(isLoading = true) }
                    loadPurchasedIapDetails(this@IapViewModel, event, this)
                    _purchasesIapScreenState.update { it.copy(isLoading = false) }

                }
            }

            is IapSectionEvents.OnDateSelected -> {
                // The raw date is stored even if it is not in rangeOfDates.
                _purchasesIapScreenState.update { it.copy(selectedDate = event.date) }
                // indexOf gives -1 for a date missing from rangeOfDates. maxOf clamps that to day
                // 0, so the default selection is never asked for a negative index.
                val selectedDate =
                    maxOf(
                        _purchasesIapScreenState.value.rangeOfDates.indexOf(event.date),
                        0
                    )

                // The default selected activity is worked out again for the chosen day.
                val updatedIapActivityData =
                    _purchasesIapScreenState.value.iapActivities.map { originalIndividualIapData ->
                        var individualIapData = originalIndividualIapData
                        // Entries with zero or one activity keep their current
                        // selectedIapActivity. Only entries with more than one are given a new
                        // default for the day.
                        if (individualIapData.activities != null && individualIapData.activities!!.size > 1) {
                            individualIapData =
                                individualIapData.copy(
                                    selectedIapActivity = iapUseCase.getDefaultSelectedActivity(
                                        selectedDate,
                                        individualIapData.activities!!
                                    )
                                )
                        }
                        // Entries are returned in their original order, so list positions used
                        // elsewhere stay valid.
                        individualIapData
                    }
                _purchasesIapScreenState.update {
                    it.copy(
                        iapActivities = updatedIapActivityData
                    )
                }
            }
            is IapSectionEvents.SelectPurchasedActivityCard ->{
                // The Triple holds the activity index, the series item index and the category
                // index, in that order.
                _purchasesIapScreenState.update {
                    it.copy(
                        selectedActivityIndex = Triple(event.activityIndex,event.seriesItemIndex,event.categoriesIndex)
                    )
                }
            }
            is IapSectionEvents.ResetPurchaseState ->{
                // Puts the purchase state back to unpurchased so the screen can react to a new
                // purchase attempt.
                _iapDescriptionScreenState.update {
                    it.copy(
                        purchaseState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED
                    )
                }
            }

            is IapSectionEvents.ResetStates ->{
                // Replaces the whole description state with defaults. This also clears the
                // accumulated series and totalActivities.
                _iapDescriptionScreenState.update {
                    IapDescriptionScreenState()
                }
            }

            is IapSectionEvents.GetIapBadge->{
                viewModelScope.launch {
                    // A null badge gives id 0 and empty strings, so the state always ends up with
                    // usable values.
                    val badge = iapUseCase.getIapBadge(event.iapId)
                    _iapBadgeState.update {
                        it.copy(
                            badgeId = badge?.id?:0,
                            badgeDescription = badge?.text?:"",
                            badgeImageUrl = badge?.imageUrl?:"",
                            badgeTitle = badge?.title?:""
                        )
                    }
                }
            }

            is IapSectionEvents.OnReviewChanged->{
                // The draft review is kept in state and sent only by SaveIapReview.
                _purchasesIapScreenState.update {
                    it.copy(writtenReview = event.review)
                }
            }
            is IapSectionEvents.OnStarClicked ->{
                // Stores the chosen star count, which SaveIapReview requires to be above zero.
                _purchasesIapScreenState.update {
                    it.copy(reviewStars = event.index)
                }
            }
            // This is an object, so it is matched by equality rather than with is.
            IapSectionEvents.SaveIapReview ->{
                viewModelScope.launch {
                    val purchaseIapData = _purchasesIapScreenState.value.purchasedIapData
                    purchaseIapData?.let {
                        // Nothing is sent, and the task status is left as it was, when there is no
                        // purchased course, the review text is empty, or the star count is zero.
                        if(_purchasesIapScreenState.value.writtenReview.isNotEmpty() && _purchasesIapScreenState.value.reviewStars>0){
                            val status = iapUseCase.saveIapReview(_purchasesIapScreenState.value.writtenReview,_purchasesIapScreenState.value.reviewStars,purchaseIapData.id.toString())
                            // Any status other than SUCCESS is reported to the UI as FAIL.
                            _purchasesIapScreenState.update { it.copy(addIapReviewTaskStatus = if (status == Status.SUCCESS) TaskStatus.SUCCESS else TaskStatus.FAIL) }
                        }
                    }

                }
            }
            is IapSectionEvents.OnNewReviewTaskStatusChange -> {
                // Lets the UI set or clear the review task status, for example after it has shown
                // the result.
                _purchasesIapScreenState.update { it.copy(addIapReviewTaskStatus = event.status) }
            }
            is IapSectionEvents.LoadStarterScreenData ->{
                // The static journey is refreshed on every event, even when the course list is
                // already cached.
                _starterScreenState.update {
                    it.copy(
                        staticJourneyResponse = getJourney()
                    )
                }

                // A list that is already loaded is reused. Since nothing here clears iapsList, a
                // different userType does not reload it.
                if(_starterScreenState.value.iapsList.isEmpty()) {
                    viewModelScope.launch {
                        _starterScreenState.update { it.copy(isLoading = true) }
                        // The list depends on userType, and userType also decides the grouping
                        // below.
                        val iaps = iapUseCase.getIapsList(userType = event.userType)

                        // If either the list or the product details are missing, the state is left
                        // unchanged apart from the loading flag.
                        iaps?.let {
                            val productDetails =
                                iapUseCase.getProductDetails("level.game.courses")?.distinctUntilChanged()
                                    ?.first()
                            // Every banner shows the same price, taken from the single product
                            // fetched above.
                            productDetails?.let { product ->
                                val iapList = iaps.map {
                                    // The server colours are expected as hex without a leading
                                    // '#'. Both values are trimmed, and an unparsable value
                                    // falls back to Color.Unspecified.
                                    IapBannerState(
                                        bannerColor = parseServerColor(it.bannerColor),
                                        bannerTextColor = parseServerColor(it.textColor),
                                        isPurchased = it.isPurchased,
                                        iapId = it.id,
                                        priceWithCurrency = product.priceWithCurrency,
                                        bannerUrl =it.bannerUrl,
                                        category = it.category,
                                        bannerDescription = it.description,
                                        bannerTitle = it.title,
                                        buttonText = it.buttonText,
                                        userCompleted = it.userDone,
                                        totalActivities = it.totalActivities,
                                        shortDescription = it.shortDescription?:""
                                    )
                                }
                                // Purchased courses go under the "My Courses" key, which is added
                                // first and so comes first in the map's order. The key is present
                                // even when the user has bought nothing, holding an empty list.
                                // The other courses are grouped by category, or by title when
                                // category is null.
                                if(event.userType != LevelUserType.PREMIUM) {
                                    // partition keeps the original order inside both halves.
                                    val (userIapData, recommendedIapData) = iapList.partition { it.isPurchased }
                                    _starterScreenState.update { state ->
                                        state.copy(
                                            iapsList = state.iapsList.plus(
                                                mapOf(
                                                    "My Courses" to userIapData
                                                )
                                            ) + recommendedIapData.groupBy { identifier ->
                                                identifier.category
                                                    ?: identifier.bannerTitle
                                            }
                                        )
                                    }
                                }else{
                                    // For premium users nothing is split out as "My Courses". All
                                    // courses are grouped by category or title, and the result
                                    // replaces the map.
                                    _starterScreenState.update { state ->
                                        state.copy(
                                            iapsList = iapList.groupBy { identifier -> identifier.category ?: identifier.bannerTitle }
                                        )
                                    }
                                }
                            }
                        }
                        // Loading is cleared on every path, whether or not data arrived.
                        _starterScreenState.update { it.copy(isLoading = false) }
                    }
                }

            }
        }
    }

}
