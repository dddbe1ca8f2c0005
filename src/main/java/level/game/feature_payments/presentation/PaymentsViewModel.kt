/*
 * Drives the state of a purchase screen and an upsell screen, keeping each in its own
 * MutableStateFlow that is changed only through onEvent or the init block. At creation it reads
 * the stored user once, copies the premium expiry and fetches the first subscription record.
 * paymentPageState merges the payment processor's two query-completion flags into the private page
 * state. When both queries have finished and no product details exist yet, it fires the in-app and
 * subscription load events. Each load event runs in viewModelScope, calls the repository with a
 * freshly built JWT and writes the result back into state. As a lifecycle observer, the class also
 * refreshes purchases on every resume.
 */
package level.game.feature_payments.presentation

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_payments.data.LevelPaymentRepository
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.DataPreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.SubsDetail
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status
import level.game.level_dynamic_rendering.data.DynamicRenderedData
import level.game.level_dynamic_rendering.data.RenderType

/**
 * onResume below runs only if this instance has been added as an observer to a Lifecycle; the view
 * model itself does not register.
 */
@HiltViewModel
class PaymentsViewModel @Inject constructor(
    internal val paymentProcessor: PaymentProcessor,
    internal val jwtBuilder: JwtBuilder,
    internal val levelPaymentRepository: LevelPaymentRepository,
    internal val userDataRepository: UserDataRepository,
    savedStateHandle: SavedStateHandle,
    internal val preferencesManager: DataPreferencesManager,
    internal val levelContext: LevelContext
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Starts as an empty User() and is filled once in init; later changes to the stored user are
     * not copied here.
     */
    val currentUserData = MutableStateFlow(User())
    /**
     * Internal rather than private, so code in the same module can read and update the page state
     * directly.
     */
    internal val _paymentPageState = MutableStateFlow(PaymentPageState())
    internal val _upsellPageState = MutableStateFlow(UpsellPageState())
    val upsellPageState = _upsellPageState.asStateFlow()
    /**
     * Stays null until the subscription fetch in init succeeds with a non-empty list.
     */
    val usersSubscriptionDetails = MutableStateFlow<SubsDetail?>(null)
    /**
     * Re-runs the block whenever any of the four flows emits, and the result is shared while
     * collected. The upstream stops 5000 ms after the last collector leaves, and
     * PaymentPageState() is the value seen before the first emission.
     */
    val paymentPageState: StateFlow<PaymentPageState> = combine(
        paymentProcessor.inAppPaymentsQueryingCompleted,
        paymentProcessor.subsPaymentsQueryingCompleted,
        _paymentPageState,
        _upsellPageState
    ) { inAppQueryingCompleted, subsQueryingCompleted, paymentPageState, upsellState ->
        if (inAppQueryingCompleted && subsQueryingCompleted && paymentPageState.inAppProductDetails.isEmpty() && paymentPageState.productCardDetails.isEmpty()) {
            // Because the check repeats on every emission, these loads are fired again each time
            // any flow emits while both product lists are still empty.
            onEvent(PaymentPageEvents.LoadInAppProductDetails)
            onEvent(PaymentPageEvents.LoadSubsProductsDetails)
        }
        // The processor's flags replace whatever completion values the private state holds, so
        // only the processor decides them.
        paymentPageState.copy(
            inAppPaymentsQueryingCompleted = inAppQueryingCompleted,
            subsPaymentsQueryingCompleted = subsQueryingCompleted
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        PaymentPageState()
    )


    init {
        // Set synchronously, before the coroutine starts, so the course ad parameter is present in
        // the very first state.
        _paymentPageState.update { it.copy(facebookCourseId = preferencesManager.getCourseAdParam()) }

        viewModelScope.launch {
            // first() takes only the current snapshot of the user data rather than observing it.
            val currentUser = userDataRepository.data.first()
            currentUserData.update { currentUser }
            val thisUsersJwt = jwtBuilder.createJwt(mapOf())
            // validTill keeps its default when premium_till is null.
            currentUser.premium_till?.let {
                _paymentPageState.update { currentState ->
                    currentState.copy(validTill = it)
                }
            }
            //fetch Subscription details
            val subsResponse = levelPaymentRepository.getSubscriptionDetails(thisUsersJwt)

            when (subsResponse.status) {
                Status.SUCCESS -> {
                    // On success the response data is assumed non-null; only the first
                    // subscription entry is kept. Any other status leaves usersSubscriptionDetails
                    // at null.
                    if (subsResponse.data!!.data.isNotEmpty())
                        usersSubscriptionDetails.update {
                            subsResponse.data!!.data[0]
                        }
                }

                else -> {

                }
            }

        }

    }

    /**
     * Returns at once; loadProductDetails runs in its own coroutine and receives the arguments in
     * a different order (type, product id, offer id, recommended plan id).
     */
    internal fun getProductDetailsByProductIds(
        recommendedPlanProdId: String,
        productType: String,
        offerId: String,
        productId: String
    ) {
        viewModelScope.launch {
            loadProductDetails(productType, productId, offerId, recommendedPlanProdId)
        }
    }

    fun onEvent(event: PaymentPageEvents) {
        when (event) {

            PaymentPageEvents.ToggleAllPlansVisibility -> {
                _paymentPageState.update {
                    it.copy(areAllPlansVisible = !it.areAllPlansVisible)
                }
            }

            PaymentPageEvents.LoadUiData -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(mapOf())
                    val response = levelPaymentRepository.getPaymentPageVariant(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // A successful response with null data leaves the current
                            // dynamicUiList untouched.
                            response.data?.let {
                                val visibleComponents = it
                                _paymentPageState.update {
                                    it.copy(dynamicUiList = visibleComponents)
                                }
                            }
                        }

                        else -> {
                            // Any non-success status shows a fixed three-component layout:
                            // animation, benefits and product-card icons, each with indexId 2 and
                            // variant 1.
                            val fallbackList = listOf(
                                DynamicRenderedData(
                                    render = RenderType.PAYMENT_PAGE_ANIMATION.value,
                                    indexId = 2,
                                    variant = 1
                                ),
                                DynamicRenderedData(
                                    render = RenderType.PAYMENT_PAGE_BENEFIT.value,
                                    indexId = 2,
                                    variant = 1
                                ),
                                DynamicRenderedData(
                                    render = RenderType.PAYMENT_PRODUCT_CARD_ICON.value,
                                    indexId = 2,
                                    variant = 1
                                ),
                            )
                            _paymentPageState.update {
                                it.copy(dynamicUiList = fallbackList)
                            }
                        }
                    }
                }
            }

            PaymentPageEvents.LoadFAQs -> {
                viewModelScope.launch {
                    // A child coroutine, so the analytics load runs alongside the FAQ request
                    // instead of delaying it.
                    launch {
                        loadFaqAnalytics()
                    }
                    val s = jwtBuilder.createJwt(mapOf("platform_type" to "1"))
                    val response = levelPaymentRepository.getFaq(s)

                    when (response.status) {
                        Status.SUCCESS -> {
                            _paymentPageState.update {
                                // The same FAQ list is written to both the payment and the upsell
                                // state; a failure changes neither.
                                it.copy(faqs = response.data!!)
                            }

                            _upsellPageState.update {
                                it.copy(faqs = response.data!!)
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

            PaymentPageEvents.LoadTestimonials -> {
                viewModelScope.launch {
                    val s = jwtBuilder.createJwt(mapOf("platform_type" to "1"))
                    val response = levelPaymentRepository.getTestimonials(s)
                    when (response.status) {
                        Status.SUCCESS -> {
                            _paymentPageState.update {
                                it.copy(testimonials = response.data!!)
                            }
                        }

                        else -> {

                        }
                    }
                }
            }

            PaymentPageEvents.LoadSubsProductsDetails -> {
                viewModelScope.launch {

                    //if user is premium or an offer is already set, reuse it, else get it from backend
                    val offerToken = when {
                        levelContext.userPremiumStatus.value == LevelUserType.PREMIUM -> {
                            _upsellPageState.value.upsellProductDetails
                        }

                        _upsellPageState.value.upsellProductDetails.first.isNotEmpty() -> {
                            _upsellPageState.value.upsellProductDetails
                        }

                        else -> {
                            levelPaymentRepository.getOfferTokenForNewUser()
                        }
                    }
                    Log.d("OfferToken", offerToken.toString())
                    // The result is awaited before continuing, so the sorting and upsell steps
                    // below run only after the fetch has finished.
                    val queryAllProducts = async {
                        fetchSubProductDetails(offerToken)
                    }

                    queryAllProducts.await()

                    // Cards are re-sorted only when at least one has a positive offerDiscount. For
                    // example, discounts of 0 and 0 leave the order as fetched.
                    if(_paymentPageState.value.productCardDetails.any { it.offerDiscount > 0 }){
                        _paymentPageState.update {
                            it.copy(productCardDetails = it.productCardDetails.sortedWith(ProductCardComparator()))
                        }
                    }
                    // The annual card qualifies only when both its discount and real price are
                    // non-zero. Then the upsell points at the annual plan with offer "offer-33",
                    // and every other card becomes otherPlans. If no card qualifies, the upsell
                    // state is left as it was.
                    _paymentPageState.value.productCardDetails.firstOrNull { value -> value.productId == "level.game.annual" && value.discountPrice != 0 && value.realPrice != 0 }
                        ?.let { annualDetails ->
                            _upsellPageState.update {
                                it.copy(
                                    upsellProductDetails = Pair("level.game.annual", "offer-33"),
                                    recommendedPlan = annualDetails,
                                    otherPlans = _paymentPageState.value.productCardDetails.filter { value -> value.productId != "level.game.annual" }
                                )
                            }
                        }
                }
            }

            PaymentPageEvents.LoadInAppProductDetails -> {
                viewModelScope.launch {
                    // Starts one product-detail load per in-app id, passing the id as the
                    // recommended-plan argument with empty offer and product ids. An empty id list
                    // loads nothing.
                    _paymentPageState.value.inAppProductIds.forEach {
                        getProductDetailsByProductIds(
                            it,
                            BillingClient.ProductType.INAPP, "", ""
                        )
                    }
                }
            }

            is PaymentPageEvents.OnProductSelected -> {
                _paymentPageState.update {
                    it.copy(selectedProductId = event.productId)
                }
            }

            is PaymentPageEvents.SetUpsellData -> {
                viewModelScope.launch {
                    _upsellPageState.update {
                        // This pair is what LoadSubsProductsDetails later reuses as its offer when
                        // the product id is non-empty.
                        it.copy(upsellProductDetails = Pair(event.productId, event.offerId))
                    }
                }
            }

            is PaymentPageEvents.OnBuyClicked -> {
                viewModelScope.launch {
                    // The purchase flow is delegated to BuyClickedHandler, which gets this view
                    // model and the scope of the launched coroutine.
                    BuyClickedHandler(event, this@PaymentsViewModel).handle(this)
                }
            }

        }
    }


    /**
     * Refreshes purchases on every resume so that purchases completed outside the screen are
     * picked up; the refresh runs asynchronously in viewModelScope.
     */
    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            paymentProcessor.refreshPurchases()
        }
        super.onResume(owner)
    }
}
