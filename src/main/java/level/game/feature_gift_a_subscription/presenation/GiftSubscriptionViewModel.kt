/*
 * Holds the screen state for buying, customizing, viewing and redeeming gift subscriptions. Every
 * change is written into `_screenState`, and the UI reads `screenState`. That flow re-emits
 * `_screenState` together with the billing processor's query-completed flag and dispatches
 * `LoadProducts` until prices are mapped. `onEvent` is the single entry point. Each server call
 * builds a JWT from a claim map, calls `GiftRepo`, and changes state mainly when the response
 * status is `SUCCESS`. `allGiftCards` is filled by order-detail loading, read by the visibility
 * toggle and cleared by `ResetState`.
 */
package level.game.feature_gift_a_subscription.presenation

import android.content.Context
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.LocalDate

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import level.game.feature_gift_a_subscription.data.Coupon
import level.game.feature_gift_a_subscription.domain.GiftRepo
import level.game.feature_gift_a_subscription.domain.convertMicroAmountToPrice
import level.game.feature_gift_a_subscription.domain.toCoupon
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreenStates
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status

/**
 * The members marked internal can be read and written by any code in the same module that receives
 * this view model, not only by this class.
 */
@HiltViewModel
class GiftSubscriptionViewModel @Inject constructor(
    internal val paymentProcessor: PaymentProcessor,
    internal val giftRepo: GiftRepo,
    internal val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    private val urlShareHelper: UrlShareHelper,
    internal val eventHelper: EventHelper
) : ViewModel() {

    /**
     * Until the init coroutine finishes, this holds a default `User()`, so any field read from it
     * before then, such as `uuid`, has the default value.
     */
    private val currentUserData: MutableStateFlow<User> = MutableStateFlow(User())

    init {
        // Only the first value emitted by the repository is copied in; later changes to the stored
        // user are not observed here.
        viewModelScope.launch {
            currentUserData.update {
                userDataRepository.getData().first()
            }
        }
    }

    /**
     * The mutable source of truth for the screen; `screenState` below is the read side exposed to
     * the UI.
     */
    internal val _screenState = MutableStateFlow<GiftASubscriptionState>(GiftASubscriptionState())
    var isDataFetched: MutableState<Boolean> = mutableStateOf(false)


    /**
     * Gift cards collected for the currently opened order. It is a `mutableSetOf`, so iteration
     * keeps insertion order, and "first three" below means the first three added. Cards accumulate
     * across loads until `ResetState` clears them.
     */
    val allGiftCards = mutableSetOf<Coupon>()

    // Loads the products once the in-app purchases query has completed and they are not mapped yet
    val screenState = combine(paymentProcessor.inAppPaymentsQueryingCompleted, _screenState) { fetchedAllProducts, screenState ->
        if (fetchedAllProducts && !screenState.areProductMappedIntoState) {
            // This re-runs on every emission of either flow. It keeps dispatching `LoadProducts`
            // while the billing query is complete and the mapped flag is false; `LoadProducts`
            // sets the flag to true, which stops further dispatches.
            onEvent(GiftSubscriptionEvents.LoadProducts)
        }
        // Builds a fresh state from the listed fields. Any state field not passed here reaches the
        // UI with its `GiftASubscriptionState()` default, so a new field must be added to this
        // list to become visible.
        GiftASubscriptionState(
            areProductMappedIntoState = screenState.areProductMappedIntoState,
            tempHeaderText = screenState.tempHeaderText,
            tempBodyText = screenState.tempBodyText,
            selectedAmountOfGifts = screenState.selectedAmountOfGifts,
            currency = screenState.currency,
            currentPairOfPrices = screenState.currentPairOfPrices,
            customizedMessage = screenState.customizedMessage,
            discounts = screenState.discounts,
            selectedTemplateUrl = screenState.selectedTemplateUrl,
            giftListOpened = screenState.giftListOpened,
            products = screenState.products,
            currentPaymentState = screenState.currentPaymentState,
            giftTemplates = screenState.giftTemplates,
            purchasedGifts = screenState.purchasedGifts,
            giftsHistoryList = screenState.giftsHistoryList,
            currentDetailedOrder = screenState.currentDetailedOrder,
            writtenCouponCode = screenState.writtenCouponCode,
            couponRedemptionState = screenState.couponRedemptionState,
            premiumMembershipTill = screenState.premiumMembershipTill,
            offerPercent = screenState.offerPercent
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), GiftASubscriptionState())


    /**
     * Cut-through values for the three gift quantities. They are read into `productPrices` when it
     * is initialised, in declaration order, and also returned by `getTheCutThroughPrice`.
     */
    private var CUTTHROUGH_PRICE_FOR_GIFT_QTY_FIVE: Int = 0
    private var CUTTHROUGH_PRICE_FOR_GIFT_QTY_TEN: Int = 0
    private var CUTTHROUGH_PRICE_FOR_GIFT_QTY_ONE: Int = 0

    /**
     * Keys are gift quantities 1, 5 and 10, and each value is a pair of (price, cut-through
     * price). The map starts with fixed defaults that `updateProductPricesInTheMap` overwrites
     * with store prices.
     */
    private val productPrices: SnapshotStateMap<Int, Pair<Int, Int>> = mutableStateMapOf(
        1 to Pair(899, CUTTHROUGH_PRICE_FOR_GIFT_QTY_ONE) ,
        5 to Pair(4049, CUTTHROUGH_PRICE_FOR_GIFT_QTY_FIVE),
        10 to Pair(7649, CUTTHROUGH_PRICE_FOR_GIFT_QTY_TEN) )

    /**
     * Derives the currency symbol by stripping the number out of a product's store-formatted
     * price.
     */
    private fun getCurrentSymbolFromFormattedString(productId: String): String {
        val formattedPrice = _screenState.value.products
            .firstOrNull { it.productId == productId }
            ?.oneTimePurchaseOfferDetails
            ?.formattedPrice
        // Only digits, '.' and ',' are removed, so for example "€12,50" gives "€", while spaces or
        // other letters stay in the result. If the product is not loaded, this returns "".
        return formattedPrice?.filterNot { it.isDigit() || it == '.' || it == ',' }
            ?: ""
    }

    /**
     * Fetches one product's details asynchronously and appends the first result to `products`. It
     * does nothing if the processor returns null.
     */
    internal fun getProductDetailsFromFlowToList(productId: String) {
        viewModelScope.launch {
            val data = paymentProcessor.getProductDetails(productId)
            data?.first()?.let {
                _screenState.update { state ->
                    state.copy(products = state.products + it)
                }
            }
            // This log line calls `getProductDetails` a second time rather than reusing `data`.
            Log.d("product details", "single product ${paymentProcessor.getProductDetails(productId)}")
        }
    }

    // Closest gift quantity that is not below the given amount
    private fun getTheClosestAmount(amount: Int) : Int {
        // Candidate quantities, matching the keys of `productPrices`.
        val amounts = listOf(1, 5, 10)
        // Amounts below a candidate score their distance, and candidates below the amount score
        // `Int.MAX_VALUE`. For 4 the scores are MAX, 1 and 6, giving 5; for 0 the result is 1. For
        // 11 every candidate scores MAX, and `minByOrNull` returns the first tie, so the result is
        // 1.
        return amounts.minByOrNull { if (it-amount >= 0) abs(it - amount) else Int.MAX_VALUE } ?: 0
    }

    /**
     * Maps the three gift product ids to their stored cut-through values; any other id gets 900.
     */
    private fun getTheCutThroughPrice(productId: String): Int {
        return when (productId) {
            "level.game.gift_six_months_qty1" -> CUTTHROUGH_PRICE_FOR_GIFT_QTY_ONE
            "level.game.gift_six_months_qty5" -> CUTTHROUGH_PRICE_FOR_GIFT_QTY_FIVE
            "level.game.gift_six_months_qty10" -> CUTTHROUGH_PRICE_FOR_GIFT_QTY_TEN
            else -> 900
        }
    }

    /**
     * Compares the device's current local date against a fixed range built in this method.
     */
    private fun isFatherDayOfferActive(): Boolean {
        val today = LocalDate.now()
        val juneThirteenth = LocalDate.of(2024, 6, 13)
        val juneTwentieth = LocalDate.of(2024, 6, 20)

        // Both end dates count as inside the range because of the two `isEqual` checks.
        return today.isEqual(juneThirteenth) ||
                today.isEqual(juneTwentieth) ||
                (today.isAfter(juneThirteenth) && today.isBefore(juneTwentieth))
    }


    /**
     * Persistence runs in `viewModelScope`, so it is cancelled if the view model is cleared before
     * it completes.
     */
    internal fun saveGiftData(
        productId: String,
        purchaseDetails: Purchase,
        context: Context,
        productState : PaymentProcessor.ProductState
    ) {
        viewModelScope.launch {
            persistGiftPurchase(this@GiftSubscriptionViewModel, purchaseDetails, productId, productState)
        }
    }

    /**
     * Re-keys every loaded product into `productPrices` by how many single gifts its price covers.
     * Afterwards it shows the quantity-1 pair and its currency symbol.
     */
    private fun updateProductPricesInTheMap() {
        // The single-gift price is the divisor for every product; it falls back to 900 when that
        // product is not loaded.
        val usualQtyOnePrice = _screenState.value.products.firstOrNull { it.productId == "level.game.gift_six_months_qty1" }
            ?.oneTimePurchaseOfferDetails?.let { convertMicroAmountToPrice(it.priceAmountMicros) } ?: 900
        // Worked example: if the qty1 price is 100 and a product costs 450, integer division gives
        // 4, `getTheClosestAmount(4)` gives 5, and entry 5 becomes (450, the product's
        // cut-through). The qty1 product itself gives 1 and maps to key 1.
        _screenState.value.products.forEach { productDetails: ProductDetails ->
            val calculatedPrice =
                (productDetails.oneTimePurchaseOfferDetails?.let { convertMicroAmountToPrice(it.priceAmountMicros) }
                    ?: 900) / usualQtyOnePrice
            val closestKey = getTheClosestAmount(calculatedPrice)
            val cutThroughPriceForProduct = productDetails.oneTimePurchaseOfferDetails?.let { convertMicroAmountToPrice(it.priceAmountMicros) }
                ?: usualQtyOnePrice
            // Two products that round to the same quantity overwrite each other, so the later one
            // in `products` wins.
            productPrices[closestKey] = cutThroughPriceForProduct to getTheCutThroughPrice(productDetails.productId)
        }

        // Quantity 1 is shown first regardless of the current `selectedAmountOfGifts`.
        _screenState.update {
            it.copy(
                currentPairOfPrices = productPrices[1] ?: (900 to CUTTHROUGH_PRICE_FOR_GIFT_QTY_ONE),
                currency = getCurrentSymbolFromFormattedString("level.game.gift_six_months_qty1")
            )
        }
    }

    /**
     * Loads templates into state without selecting one. Any status other than `SUCCESS` leaves the
     * state unchanged.
     */
    private fun updateTemplateData(context: Context) {
        viewModelScope.launch {

            val jwt = jwtBuilder.createJwt(emptyMap())
            val templateResponse = giftRepo.getTemplates(jwt)
            when (templateResponse.status) {
                Status.SUCCESS -> {
                    _screenState.update {
                        it.copy(giftTemplates = templateResponse.data!!.data.templates)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Handles every UI event. Events that touch the server launch in `viewModelScope`; the others
     * update `_screenState` synchronously.
     */
    fun onEvent(event: GiftSubscriptionEvents) {
        when (event) {
            GiftSubscriptionEvents.LoadProducts -> {
                viewModelScope.launch {
                    // The offer check runs once, before the price fetch, so the percent reflects
                    // the date when loading started.
                    val isFatherDayOfferActive = isFatherDayOfferActive()
                    val fetchOfferAsync = async {
                        paymentProcessor.fetchOfferPrices(offer = "gift_offer", viewModel = this@GiftSubscriptionViewModel)
                    }
                    // Awaiting right after `async` makes the fetch finish before the prices are
                    // mapped, because `updateProductPricesInTheMap` reads the products that fetch
                    // may add.
                    fetchOfferAsync.await()
                    updateProductPricesInTheMap()
                    // Setting the flag stops the `screenState` combine from dispatching
                    // `LoadProducts` again. `offerPercent` is 17 inside the date range and 0
                    // otherwise.
                    _screenState.update {
                        it.copy(
                            areProductMappedIntoState = true,
                            offerPercent = if (isFatherDayOfferActive) 17 else 0
                        )
                    }
                }
            }
            is GiftSubscriptionEvents.OnBuyClicked -> {
                viewModelScope.launch {
                    // Quantities other than 1, 5 and 10 fall through to the monthly one-time
                    // product id.
                    val selectedProductId = _screenState.value.selectedAmountOfGifts.let {
                        when (it) {
                            1  -> "level.game.gift_six_months_qty1"
                            5 -> "level.game.gift_six_months_qty5"
                            10 -> "level.game.gift_six_months_qty10"
                            else -> "level.game.monthly_onetime"
                        }
                    }
                    // A user without a loaded uuid is passed as "".
                    paymentProcessor.launchBillingFlow(event.activity, selectedProductId,currentUserData.value.uuid?: "")
                    // Both watchers are child coroutines of this launch and run concurrently after
                    // the billing flow call returns. They are cancelled with the view model.
                    launch {
                        ProductStateLoader(this@GiftSubscriptionViewModel, selectedProductId, event).run()
                    }
                    launch {
                        PaymentFailureWatcher(this@GiftSubscriptionViewModel, selectedProductId).run()
                    }
                }
            }
            is GiftSubscriptionEvents.OnGiftAmountChanged -> {
                // Selecting a quantity missing from `productPrices` shows (0, 0) prices.
                _screenState.update {
                    it.copy(
                        selectedAmountOfGifts = event.amount,
                        currentPairOfPrices = productPrices[event.amount] ?: (0 to 0)
                    )
                }
            }

            // This differs from `ResetPaymentState` in that it also resets the processor's failure
            // state, not only the screen's payment state.
            GiftSubscriptionEvents.ResetFailedPaymentState -> {
                paymentProcessor.resetFailedPaymentState()
                _screenState.update {
                    it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED)
                }
            }

            GiftSubscriptionEvents.ResetPaymentState -> {
                _screenState.update {
                    it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED)
                }
            }

            GiftSubscriptionEvents.ResetState -> {
                // The set is cleared together with the order fields so the next order's cards are
                // not mixed with this one's.
                allGiftCards.clear()
                _screenState.update {
                    it.copy(
                        customizedMessage = "",
                        selectedTemplateUrl = "",
                        giftListOpened = false,
                        currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
                        purchasedGifts = emptyList(),
                        giftsHistoryList = null,
                        currentDetailedOrder = null,
                        writtenCouponCode = "",
                        premiumMembershipTill = ""
                    )
                }
            }
            is GiftSubscriptionEvents.OnCustomizedMessageChanged -> {
                _screenState.update {
                    it.copy(
                        customizedMessage = event.message
                    )
                }
            }
            is GiftSubscriptionEvents.OnTemplateSelected -> {
                // If no loaded template has this image URL, the fixed default wish text is used as
                // the message.
                _screenState.update {
                    it.copy(
                        selectedTemplateUrl = event.templateUrl,
                        customizedMessage = _screenState.value.giftTemplates.find { template ->
                            template.imageUrl == event.templateUrl
                        }?.customMessage ?: "Wishing you happiness and prosperity now and always.\u2728"
                    )
                }
            }
            is GiftSubscriptionEvents.LoadOrderDetailsData -> {
                viewModelScope.launch {

                    // The order id travels as a JWT claim; gift details are fetched for that order
                    // only.
                    val jwt = jwtBuilder.createJwt(mapOf("orderId" to event.orderDetails.orderId))
                    val giftDataResponse = giftRepo.getGiftData(jwt)
                    when (giftDataResponse.status) {
                        Status.SUCCESS -> {
                            val allCoupons = giftDataResponse.data!!.gifts
                            // Cards are added to the shared set, so loading a second order without
                            // `ResetState` keeps the earlier cards.
                            for (coupon in allCoupons) {
                                allGiftCards.add(coupon.toCoupon())
                            }
                            // The first gift of the order supplies the header, body, image and
                            // message shown for the whole order. The visible list starts collapsed
                            // at three cards; `take(3)` already returns everything when there are
                            // fewer.
                            _screenState.update {
                                it.copy(
                                    tempHeaderText = giftDataResponse.data!!.gifts[0].headerText,
                                    tempBodyText = giftDataResponse.data!!.gifts[0].bodyText,
                                    currentDetailedOrder = giftDataResponse.data,
                                    selectedTemplateUrl = giftDataResponse.data!!.gifts[0].imgUrl,
                                    customizedMessage = giftDataResponse.data!!.gifts[0].customMessage,
                                    purchasedGifts = if (allGiftCards.size < 3) allGiftCards.toList() else allGiftCards.take(3).toList()
                                )
                            }
                        }

                        else -> {
                        }
                    }
                }
            }
            is GiftSubscriptionEvents.OnGiftCardShared -> {
                viewModelScope.launch {
                    // The picture is rendered to a bitmap first, because the share call sends the
                    // text together with that bitmap.
                    val bitmap = urlShareHelper.createBitmapFromPicture(event.picture)
                    urlShareHelper.shareTextWithBitmap(
                        text = event.textToShare,
                        context = event.context,
                        bitmap = bitmap,
                        pageName = "gift_Page"
                    )
                }
            }
            is GiftSubscriptionEvents.LoadTemplates -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    val templateResponse = giftRepo.getTemplates(jwt)
                    when (templateResponse.status) {
                        Status.SUCCESS -> {
                            // State changes only when the template list is present and non-empty.
                            // The first template becomes the selection, and its message becomes
                            // the default text.
                            if (templateResponse.data?.data?.templates != null) {
                                if(templateResponse.data!!.data.templates.isNotEmpty()) {
                                    _screenState.update {
                                        it.copy(
                                            giftTemplates = templateResponse.data!!.data.templates,
                                            selectedTemplateUrl = templateResponse.data!!.data.templates[0].imageUrl,
                                            customizedMessage = templateResponse.data!!.data.templates[0].customMessage,
                                            discounts = templateResponse.data!!.discounts
                                        )
                                    }
                                }
                            }
                        }

                        else -> {Log.d("error","eoerig")}
                    }
                }
            }

            is GiftSubscriptionEvents.OnGiftCardsVisibilityToggled -> {
                // Opening shows every collected card; closing goes back to the first three in
                // insertion order.
                if (event.isOpen) {
                    _screenState.update {
                        it.copy(
                            giftListOpened = true,
                            purchasedGifts = allGiftCards.toList()
                        )
                    }
                } else {
                    _screenState.update {
                        it.copy(
                            giftListOpened = false,
                            purchasedGifts = allGiftCards.take(3)
                        )
                    }
                }
            }
            is GiftSubscriptionEvents.LoadPurchasedGifts -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    // A failed request stores the response message in `giftHistoryError` instead
                    // of clearing the existing history.
                    val giftResponse = giftRepo.getGiftsHistory(jwt)
                    when (giftResponse.status) {
                        Status.SUCCESS -> {
                            _screenState.update {
                                it.copy(
                                    giftsHistoryList = giftResponse.data!!
                                )
                            }
                        }

                        else -> _screenState.update { it.copy(giftHistoryError = giftResponse.message) }
                    }
                }
            }
            is GiftSubscriptionEvents.LoadEditTemplate -> {
                viewModelScope.launch {

                    // Unlike `LoadTemplates`, this keeps the image and message passed in the
                    // event, so an existing order's choices are restored rather than replaced by
                    // the first template.
                    val jwt = jwtBuilder.createJwt(mapOf())
                    val templateResponse = giftRepo.getTemplates(jwt)
                    when (templateResponse.status) {
                        Status.SUCCESS -> {
                            _screenState.update {
                                it.copy(
                                    giftTemplates = templateResponse.data!!.data.templates,
                                    selectedTemplateUrl = event.imageUrl,
                                    customizedMessage = event.customMessage
                                    )
                            }
                        }

                        else -> {}
                    }
                }
            }
            is GiftSubscriptionEvents.SaveTemplateChanges -> {
                viewModelScope.launch {
                    // With no order loaded, the save stops here and neither callback runs.
                    val couponQuantity = _screenState.value.currentDetailedOrder?.gifts?.size ?: return@launch
                    val allCoupons = _screenState.value.currentDetailedOrder?.gifts ?: return@launch
                    // Header and body come from the selected template and fall back to "" when no
                    // template has the selected URL.
                    val headerText = _screenState.value.giftTemplates.find { it.imageUrl == _screenState.value.selectedTemplateUrl }?.headerText ?: ""
                    val bodyText = _screenState.value.giftTemplates.find { it.imageUrl == _screenState.value.selectedTemplateUrl }?.bodyText ?: ""
                    // The first coupon's timestamp is reformatted from the ISO-style pattern to
                    // "yyyy/MM/dd", with "" if the conversion returns null.
                    val date = allCoupons[0].date.getDateAsYouWant("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy/MM/dd") ?: ""

                    // Precondition: the selected URL must match a loaded template, because `first`
                    // throws when none matches.
                    val croppedImgUrl = _screenState.value.giftTemplates.first { it.imageUrl == _screenState.value.selectedTemplateUrl }.croppedImageUrl

                    val jwt = jwtBuilder.createJwt(mapOf(
                        "couponQuantity" to couponQuantity,
                        "customMessage" to _screenState.value.customizedMessage,
                        "imgUrl" to _screenState.value.selectedTemplateUrl,
                        "date" to date,
                        "orderId" to allCoupons[0].orderId,
                        "header_text" to headerText,
                        "body_text" to bodyText,
                        "cropped_img_url" to croppedImgUrl
                    ))
                    val response = giftRepo.editGiftTemplate(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // Only an id of 1 counts as success. The displayed header and body are
                            // updated before `onSuccess` runs so the caller sees the new text.
                            if(response.data!!.id.toInt() == 1) {
                                _screenState.update {
                                    it.copy(
                                        tempBodyText = bodyText,
                                        tempHeaderText = headerText,
                                    )
                                }
                                event.onSuccess()
                            }
                            else {
                                event.onFailure()
                            }
                        }
                        else -> {
                            event.onFailure()
                        }
                    }
                }
            }
            is GiftSubscriptionEvents.OnCouponCodeChanged -> {
                _screenState.update {
                    it.copy(writtenCouponCode = event.couponCode)
                }
            }
            is GiftSubscriptionEvents.IdleCouponState -> {
                _screenState.update {
                    it.copy(couponRedemptionState = GiftRedeemScreenStates.Idle)
                }
            }
            is GiftSubscriptionEvents.OnCouponCodeRedeemClicked -> {
                viewModelScope.launch {
                    // Sent as a string claim alongside the typed coupon code.
                    val platform = "1"
                    val jwt = jwtBuilder.createJwt(mapOf(
                        "coupon_code" to _screenState.value.writtenCouponCode,
                        "platform" to platform
                    ))
                    val response = giftRepo.redeemGift(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // The typed code is cleared whenever the server answers with
                            // `SUCCESS`, even when redemption is unsuccessful. Only an id of 1 is
                            // treated as successful.
                            _screenState.update {
                                it.copy(
                                    writtenCouponCode = "",
                                    couponRedemptionState = if(response.data!!.id == 1) GiftRedeemScreenStates.Successful else GiftRedeemScreenStates.UnSuccessful,
                                    premiumMembershipTill = response.data!!.premiumTill ?: ""
                                    )
                            }
                            // The new premium end is also persisted into the stored user, built
                            // from `currentUserData` as read at init.
                            if(response.data!!.id == 1) {
                                userDataRepository.updateData(
                                    currentUserData.value.copy(
                                        premium_till = response.data!!.premiumTill ?: ""
                                    )
                                )
                            }
                        }
                        else -> {
                            // On a non-`SUCCESS` status, the typed code is kept and only the
                            // redemption state changes.
                            _screenState.update {
                                it.copy(couponRedemptionState = GiftRedeemScreenStates.UnSuccessful)
                            }
                        }
                    }
                }
            }
        }
    }
}
