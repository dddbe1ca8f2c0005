/*
 * Wraps a Play BillingClient for the given one-time and subscription product ids. Construction
 * creates a state flow and a details flow for each id and starts connecting, and failed
 * connections are retried on the main looper with doubling delays. Successful setup queries
 * details for both product types and the purchases the user already owns, while new purchases
 * arrive through onPurchasesUpdated. Both purchase paths go through processPurchaseList, which
 * writes each product's state flow. Callers observe those flows, call launchBillingFlow once
 * details have loaded, and clear results with resetTheFlows or resetFailedPaymentState.
 */
package level.game.level_core.data

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Backoff doubles from this value after each scheduled retry. The waits run 1 s, 2 s, 4 s and so
 * on up to 512 s, and the next doubling (1,024 s) is capped at the 15-minute maximum below.
 */
private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 mins

/**
 * Minimum age of the last details request before a newly watched details flow triggers another
 * query.
 */
private const val PRODUCT_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L // 4 hours

/**
 * Play Billing for the app's subscriptions and one-time products: connects the billing client
 * (retrying with a growing delay), keeps each product's details and state as flows, launches the
 * purchase flow and acknowledges or consumes what is bought.
 *
 * A product stays unpurchased until Play reports a purchase of it: without a billing service
 * (as under Robolectric) no details arrive and nothing is ever purchased.
 */
class PaymentProcessor(
    context: Context,
    private val oneTimePurchaseProductIds: List<String>,
    private val subProductIds: List<String>,
    val autoConsumePlan: Set<String> = emptySet(),
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Within this class PAYMENT_FAILED is set only through markPaymentFailed, on the product last
     * passed to launchBillingFlow; the other states come from Play's purchase state and
     * acknowledgement.
     */
    enum class ProductState {
        PRODUCT_STATE_UNPURCHASED,
        PRODUCT_STATE_PENDING,
        PRODUCT_STATE_PURCHASED,
        PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED,
        PAYMENT_FAILED
    }

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the detail observers and purchase
     * processing running in the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Main-looper handler that holds the single pending reconnect.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Starts at minus the requery interval so the first staleness check passes: with
     * elapsedRealtime at 5,000 ms, 5,000 − (−14,400,000) exceeds 14,400,000.
     */
    private var productDetailsResponseTime = -PRODUCT_DETAILS_REQUERY_TIME
    /**
     * Last product passed to launchBillingFlow; it is never cleared here, so a later failure
     * report is charged to it.
     */
    private var productInFlow: String? = null

    /**
     * Holds a flow for every constructor id and, through getOrPut, for any other id that is read
     * or set.
     */
    private val productStateMap = mutableMapOf<String, MutableStateFlow<ProductState>>()
    /**
     * Only constructor ids have entries, so other ids get null from getProductDetails and an
     * immediate failure from launchBillingFlow.
     */
    val productDetailsMap = mutableMapOf<String, MutableStateFlow<ProductDetails?>>()

    /**
     * Public and mutable, and cleared to null by resetTheFlows; getNewPurchasesDetails exposes it
     * as a Flow<Purchase> through a filter.
     */
    val newPurchasesDetails = MutableStateFlow<Purchase?>(null)
    /**
     * No replay and one extra slot: an emit does not suspend while one value is buffered for a
     * slow collector, and a value emitted with no collectors is lost.
     */
    val purchaseConsumedFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)
    val inAppPaymentsQueryingCompleted = MutableStateFlow(false)
    val subsPaymentsQueryingCompleted = MutableStateFlow(false)
    /**
     * Raised by markPaymentFailed and lowered by resetFailedPaymentState or resetTheFlows;
     * isPaymentFailed exposes it read-only.
     */
    private val paymentFailed = MutableStateFlow(false)

    /**
     * Pending one-time purchases are enabled so Play can report them in the PENDING state, and
     * this class receives every purchase update as the listener.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Runs after the property initializers above, so every constructor id has its state and
     * details flows before the connection, and with it any setup callback, can start.
     */
    init {
        (oneTimePurchaseProductIds + subProductIds).forEach { addProductFlows(it) }
        billingClient.startConnection(this)
    }

    private fun addProductFlows(productId: String) {
        val details = MutableStateFlow<ProductDetails?>(null)
        // Details are queried again when someone starts watching them and they are stale.
        PaymentProcessorAddProductFlowsMap(details.subscriptionCount).distinctUntilChanged().onEach { isActive ->
            if (isActive && SystemClock.elapsedRealtime() - productDetailsResponseTime > PRODUCT_DETAILS_REQUERY_TIME) {
                queryProductDetails()
            }
        }.launchIn(scope)
        // An id given twice, or in both lists, gets fresh flows that replace the earlier pair.
        productStateMap[productId] = MutableStateFlow(ProductState.PRODUCT_STATE_UNPURCHASED)
        productDetailsMap[productId] = details
    }

    /**
     * On success the backoff returns to 1 s before details and owned purchases are fetched;
     * refreshPurchases suspends, so it runs in the scope. Any other response code schedules a
     * retry.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            queryProductDetails()
            scope.launch { refreshPurchases() }
        } else {
            retryBillingServiceConnection()
        }
    }

    override fun onBillingServiceDisconnected() = retryBillingServiceConnection()

    private fun retryBillingServiceConnection() {
        // One reconnect pending at a time: a failed attempt reports both setup failure and disconnect.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ billingClient.startConnection(this) }, reconnectMilliseconds)
        // Doubling happens after posting, so the delay just used is the old value: the posts wait
        // 1 s, then 2 s, then 4 s.
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    private fun queryProductDetails() {
        if (!billingClient.isReady) return
        // Stamped when the request is sent, not when it succeeds, so even a failed query blocks
        // the staleness requery for four hours.
        productDetailsResponseTime = SystemClock.elapsedRealtime()
        query(oneTimePurchaseProductIds, ProductType.INAPP, PaymentProcessorInAppDetailsListener(this))
        query(subProductIds, ProductType.SUBS, PaymentProcessorSubsDetailsListener(this))
    }

    /**
     * Skipped for a type with no ids, so with no subscription ids only the in-app request is made.
     */
    private fun query(productIds: List<String>, type: String, listener: ProductDetailsResponseListener) {
        if (productIds.isEmpty()) return
        val products = productIds.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener)
    }

    /**
     * Entry points for the two listener classes; both product types are handled the same way.
     */
    fun onInAppProductDetails(billingResult: BillingResult, productDetails: List<ProductDetails>) =
        onProductDetails(billingResult, productDetails)

    fun onSubsProductDetails(billingResult: BillingResult, productDetails: List<ProductDetails>) =
        onProductDetails(billingResult, productDetails)

    /**
     * A failed response is logged and dropped, and the details flows stay as they were.
     */
    private fun onProductDetails(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "onProductDetailsResponse: ${billingResult.responseCode} ${billingResult.debugMessage}")
            return
        }
        // The list is copied before it is handed to the coroutine.
        scope.launch { PaymentProcessorOnProductDetailResponse(productDetails.toMutableList(), this@PaymentProcessor)() }
    }

    /** Asks Play for the purchases the user owns and brings each product's state up to date. */
    suspend fun refreshPurchases() {
        // Does nothing while disconnected; onBillingSetupFinished calls it again once the client
        // is connected.
        if (!billingClient.isReady) return
        // Types are queried one after the other, and a failed type is skipped. Only returned
        // purchases change state, so a product no longer owned keeps its previous state.
        listOf(ProductType.INAPP, ProductType.SUBS).forEach { type ->
            val result = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build())
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchaseList(result.purchasesList, isProcessingNewPurchase = false)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A null list is treated like any error, including a user cancel: both mark the payment
        // failed.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            scope.launch { processPurchaseList(purchases, isProcessingNewPurchase = true) }
        } else {
            Log.d(TAG, "onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
            markPaymentFailed()
        }
    }

    private fun markPaymentFailed() {
        // With no launched product, only the shared flag is raised.
        productInFlow?.let { setProductState(it, ProductState.PAYMENT_FAILED) }
        paymentFailed.value = true
    }

    private suspend fun processPurchaseList(purchases: List<Purchase>, isProcessingNewPurchase: Boolean) {
        // For example, a PURCHASED purchase not yet acknowledged yields PRODUCT_STATE_PURCHASED,
        // and an unspecified state yields UNPURCHASED. A purchase covering several products sets
        // each of them.
        purchases.forEach { purchase ->
            val state = when (purchase.purchaseState) {
                Purchase.PurchaseState.PENDING -> ProductState.PRODUCT_STATE_PENDING
                Purchase.PurchaseState.PURCHASED ->
                    if (purchase.isAcknowledged) ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED else ProductState.PRODUCT_STATE_PURCHASED
                else -> ProductState.PRODUCT_STATE_UNPURCHASED
            }
            purchase.products.forEach { setProductState(it, state) }
            // Only completed purchases go on for further handling, each with a fresh BooleanRef
            // and the flag that tells refreshed purchases from newly updated ones.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                PaymentProcessorProcessPurchaseList(purchase, this, Ref.BooleanRef(), isProcessingNewPurchase)()
            }
        }
    }

    suspend fun consumePurchase(purchase: Purchase) {
        val result = billingClient.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build())
        // After a successful consume the products return to UNPURCHASED so they can be bought
        // again; a failure is only logged and state is left alone.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            PaymentProcessorConsumePurchase(this, purchase)()
            purchase.products.forEach { setProductState(it, ProductState.PRODUCT_STATE_UNPURCHASED) }
        } else {
            Log.e(TAG, "consumePurchase: ${result.billingResult.debugMessage}")
        }
    }

    fun setProductState(productId: String, state: ProductState) {
        // Creates the flow for an unknown id, so setting state works for ids outside the
        // constructor lists.
        productStateMap.getOrPut(productId) { MutableStateFlow(state) }.value = state
    }

    /**
     * Unknown ids get a new UNPURCHASED flow that later setProductState calls will update.
     */
    fun getProductState(productId: String): Flow<ProductState> =
        productStateMap.getOrPut(productId) { MutableStateFlow(ProductState.PRODUCT_STATE_UNPURCHASED) }

    fun getProductDetails(productId: String): Flow<ProductDetails>? =
        productDetailsMap[productId]?.let { PaymentProcessorGetProductDetailsFilter(it) }

    fun getNewPurchasesDetails(): Flow<Purchase> = PaymentProcessorGetOrderIdForProductFilter(newPurchasesDetails)

    fun isPaymentFailed(): Flow<Boolean> = paymentFailed

    /**
     * Clears only the shared flag; a product left in PAYMENT_FAILED stays there until
     * resetTheFlows or a new purchase state.
     */
    fun resetFailedPaymentState() {
        paymentFailed.value = false
    }

    /** Clears what the last purchase of [productId] left behind: its state, the new purchase and the failure. */
    fun resetTheFlows(productId: String) {
        setProductState(productId, ProductState.PRODUCT_STATE_UNPURCHASED)
        newPurchasesDetails.value = null
        paymentFailed.value = false
    }

    /**
     * Opens Play's purchase sheet for [productId] on behalf of the user [userHash]; a subscription
     * uses [offerToken] or else its first offer. Without loaded details the payment fails at once.
     */
    fun launchBillingFlow(activity: Activity, productId: String, userHash: String, offerToken: String? = null) {
        // Set before the details check so that even an immediate failure is charged to this
        // product.
        productInFlow = productId
        val details = productDetailsMap[productId]?.value
        if (details == null) {
            Log.e(TAG, "launchBillingFlow: no details for $productId")
            markPaymentFailed()
            return
        }
        // A non-empty offerToken is matched against each offer's token or id, and a blank or
        // unmatched value falls back to the first offer. In-app products have no offers, so token
        // stays null and no offer token is set.
        val token = offerToken?.takeIf { it.isNotEmpty() }
            ?.let { wanted -> details.subscriptionOfferDetails?.firstOrNull { it.offerToken == wanted || it.offerId == wanted }?.offerToken }
            ?: details.subscriptionOfferDetails?.firstOrNull()?.offerToken
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            .apply { token?.let { setOfferToken(it) } }.build()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams))
            .setObfuscatedAccountId(userHash).build()
        // OK here means only that the sheet opened; the outcome arrives later in
        // onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "launchBillingFlow: ${result.responseCode} ${result.debugMessage}")
            markPaymentFailed()
        }
    }

    companion object {
        const val TAG = "PaymentProcessor"
    }
}
