/*
 * Keeps the XP shop screen's state in one StateFlow and turns each UI event into a state change, a
 * coroutine network call or an Android side effect. Every network request follows the same path:
 * jwtBuilder builds a JWT from a claim map, an XPShopRepository call receives it, and the response
 * status decides the update. In every request only SUCCESS changes the data fields. Selection
 * links the events: OnCouponClicked or OnCouponHistoryClicked set selectedOffer, which
 * GetCouponDetails, RedeemCoupon and CopyCouponCode then read, so an offer must be selected before
 * those act.
 */
package level.game.feature_xp_shop.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_xp_shop.domain.XPShopRepository
import level.game.feature_xp_shop.domain.XpShopUseCase
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.networking.Status

/**
 * Hilt supplies every dependency. The injected context is the application context and is used only
 * to resolve the browser intent, while activity contexts arrive inside events.
 */
@HiltViewModel
class XPShopViewModel @Inject constructor(
    private val jwtBuilder: JwtBuilder,
    private val xpShopRepo: XPShopRepository,
    private val userDataRepo: UserDataRepository,
    private val xpShopUseCase: XpShopUseCase,
    private val dataPreferencesManager: DataPreferencesManager,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Only this class writes the mutable flow, and the UI reads the read-only view below it.
     * update runs a compare-and-set loop, so coroutines writing different fields at the same time
     * do not overwrite each other's copies.
     */
    private val _xpShopState = MutableStateFlow(XPShopState())
    val xpShopState = _xpShopState.asStateFlow()

    /**
     * isFirstVisit starts as the inverse of the stored intro flag. A fresh install therefore shows
     * the intro until XpShopVisited stores true.
     */
    init {
        _xpShopState.update { it.copy(isFirstVisit = !dataPreferencesManager.isCoinsIntroDone()) }
    }

    /**
     * Branches that launch coroutines return at once. Their results reach the UI later through
     * xpShopState.
     */
    fun onEvent(events: XPShopEvents) {
        when (events) {
            is XPShopEvents.LoadOffers -> {
                viewModelScope.launch {
                    // This collector lives in viewModelScope, so it keeps running after the first
                    // emission. Any later coin change in the repository, including the write-back
                    // after a redemption, reaches userCoins as a string.
                    userDataRepo.getData().collect { user ->
                        _xpShopState.update { state ->
                            state.copy(
                                userCoins = user.coins.toString(),
                            )
                        }
                    }
                }
                // This runs alongside the coin collector, so coins and offers can arrive in either
                // order.
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(emptyMap())
                    val response = xpShopRepo.getOffers(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // A null body on SUCCESS ends the coroutine without touching state.
                            val offerResponse = response.data ?: return@launch
                            // Offers and the highlighted subset (highlight == 1) are published
                            // before the color lookup, so cards can render while the color is
                            // worked out.
                            _xpShopState.update {
                                it.copy(
                                    offerList = offerResponse.data.result,
                                    highLightedOffer = offerResponse.data.result.filter { it.highlight == 1 }
                                )
                            }
                            // The text color is derived from the third offer's product image.
                            val backgroundImage: String =
                                offerResponse.data.result.getOrNull(2)?.brandProductImageURL ?: return@launch
                            // This is reached only when at least three offers exist and the third
                            // has an image URL. With two offers, getOrNull(2) returns null, the
                            // coroutine ends, and highlightedCardTextColor keeps its earlier
                            // value. The context here comes from the event, not the injected one.
                            val couleur = xpShopUseCase.getTextColorFromBackground(
                                backgroundImage,
                                events.context
                            )

                            // The highlighted list is filtered again from the same response, so it
                            // equals the list set in the first update.
                            _xpShopState.update { state ->
                                state.copy(
                                    highlightedCardTextColor = couleur,
                                    highLightedOffer = offerResponse.data.result.filter { it.highlight==1}
                                )
                            }
                        }

                        // The other statuses leave state unchanged.
                        Status.LOADING -> {}
                        Status.ERROR -> {}
                        Status.UNAUTHORIZED -> {

                        }

                        Status.SESSION_EXPIRED -> {

                        }

                        Status.INTERNET_CONNECTION_ERROR -> {

                        }
                    }
                }
            }
            is XPShopEvents.XpShopVisited->{
                // The flag is persisted first, so the next init reads the intro as done. The
                // in-memory flag is then cleared for the current screen.
                dataPreferencesManager.setCoinsIntroDone(true)
                _xpShopState.update { it.copy(isFirstVisit =false ) }
            }
            is XPShopEvents.LoadCouponHistory -> {
                // isHistoryLoading goes true before the request and back to false after the status
                // switch. This happens whichever status comes back, as long as getCouponHistory
                // returns.
                viewModelScope.launch {
                    _xpShopState.update {
                        it.copy(
                            isHistoryLoading = true
                        )
                    }
                    // These claims are fixed literals. coupon_code here is not taken from the
                    // selected offer.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            "mind_experience" to "5",
                            "language" to "1",
                            "coupon_code" to "EXISTFORCODE",
                            "brand_id" to 1,
                        )
                    )
                    val response = xpShopRepo.getCouponHistory(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            val historyResponse = response.data
                            historyResponse?.let {
                                // The history list is replaced only when both the body and its
                                // result are non-null. Otherwise the previous list stays.
                                if (it.data?.result != null) {
                                    _xpShopState.update {
                                        it.copy(
                                            couponHistoryList = historyResponse.data.result
                                        )
                                    }
                                }
                            }
                        }

                        Status.LOADING -> {

                        }

                        Status.ERROR -> {

                        }

                        Status.UNAUTHORIZED -> {

                        }

                        Status.INTERNET_CONNECTION_ERROR -> {

                        }

                        Status.SESSION_EXPIRED -> {

                        }
                    }
                    _xpShopState.update {
                        it.copy(
                            isHistoryLoading = false
                        )
                    }

                }
            }
            is XPShopEvents.GetCouponDetails -> {
                // With no selection, the event returns from onEvent before launching anything. The
                // offer is captured now, so a later selection change does not alter which coupon
                // is queried.
                val selectedOffer = _xpShopState.value.selectedOffer ?: return
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(
                        mapOf("coupon_code" to selectedOffer.couponCode)
                    )
                    val response = xpShopRepo.getCouponDetails(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // Only the redeemed flag is kept from the details, and it decides
                            // which branch RedeemCoupon takes.
                            response.data?.let { couponDetails ->
                                _xpShopState.update {
                                    it.copy(
                                        codeRedeemed = couponDetails.redeemed
                                    )
                                }

                            }

                        }

                        Status.LOADING -> {

                        }

                        Status.ERROR -> {}
                        Status.UNAUTHORIZED -> {}
                        Status.SESSION_EXPIRED -> {}
                        Status.INTERNET_CONNECTION_ERROR -> {}
                    }
                }
            }
            is XPShopEvents.OnCouponClicked -> {
                Log.d("XPShopViewModel", "OnCouponClicked ${events.couponDetails}")
                _xpShopState.update {
                    it.copy(
                        selectedOffer = events.couponDetails
                    )
                }
            }
            is XPShopEvents.OnCouponHistoryClicked -> {
                // The history entry is matched to a loaded offer by comparing name.toString() with
                // brandName, and the first match wins. If nothing matches, or offerList is still
                // empty before LoadOffers, the selection is left as it was.
                val offer = xpShopState.value.offerList.find { it.name.toString() == events.brandName }

                offer?.let {
                    _xpShopState.update {
                        it.copy(
                            selectedOffer = offer
                        )
                    }
                }
            }
            is XPShopEvents.OnCouponHistoryClicked -> {
                val offer = xpShopState.value.offerList.find { it.name.toString() == events.brandName }

                offer?.let {
                    _xpShopState.update {
                        it.copy(
                            selectedOffer = offer
                        )
                    }
                }
            }
            is XPShopEvents.ToggleTermsAndConditions -> {
                // The new value is computed from the current one inside update, so each event
                // flips the flag once.
                _xpShopState.update {
                    it.copy(
                        termsAndConditionsExpanded = !it.termsAndConditionsExpanded
                    )
                }
            }
            is XPShopEvents.RedeemCoupon -> {
                // Once redeemed, the coupon opens its redirect link in a browser instead of
                // calling the server again.
                if (xpShopState.value.codeRedeemed) {
                    val browserIntent = Intent(Intent.ACTION_VIEW)
                    browserIntent.data = Uri.parse(xpShopState.value.selectedOffer?.redirectLink)
                    // The intent is checked against the application's package manager, and
                    // startActivity is called with the event's context only if some activity can
                    // handle it.
                    if (browserIntent.resolveActivity(context.packageManager) != null) {
                        ContextCompat.startActivity(events.context, browserIntent, null)
                    }
                } else {
                    viewModelScope.launch {
                        // The selection is read when the coroutine runs, not when the event
                        // arrives.
                        val selectedOffer = xpShopState.value.selectedOffer ?: return@launch
                        val jwt = jwtBuilder.createJwt(
                            mapOf("coupon_code" to selectedOffer.couponCode)
                        )
                        val response = xpShopRepo.redeemCoupon(jwt)
                        when (response.status) {
                            Status.SUCCESS -> {
                                // On success, coinsLeft goes into state and codeRedeemed becomes
                                // true. The next RedeemCoupon therefore takes the browser branch.
                                val couponDetails = response.data ?: return@launch
                                _xpShopState.update {
                                    it.copy(
                                        userCoins = couponDetails.coinsLeft,
                                        codeRedeemed = true
                                    )
                                }
                                // The current user is read once with first(), copied with the new
                                // coin count and stored. The LoadOffers collector then emits the
                                // same count again.
                                userDataRepo.updateData(
                                    user = userDataRepo.getData().first().copy(coins = couponDetails.coinsLeft)
                                )
                            }

                            Status.LOADING -> {

                            }

                            Status.ERROR -> {}
                            Status.UNAUTHORIZED -> {}
                            Status.SESSION_EXPIRED -> {}
                            Status.INTERNET_CONNECTION_ERROR -> {}
                        }
                    }
                }
            }
            is XPShopEvents.CopyCouponCode -> {
                // Copying needs a selected offer, otherwise nothing happens. The clipboard service
                // comes from the event's context, and the clip holds the offer's coupon code under
                // the "Coupon Code" label.
                val selectedOffer = _xpShopState.value.selectedOffer ?: return
                val cm =
                    events.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Coupon Code", selectedOffer.couponCode)
                cm.setPrimaryClip(clip)
            }
        }
    }
}
