package level.game.level_core.data

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Robolectric has no Google Play, so Play Billing's client never connects and no prices arrive: a Play Billing
 * that connects once a test has put prices in [PlayCatalog], prices those products, finds no purchases and takes no payment
 * (every purchase sheet ends cancelled, so billing answers unpaid), for tests of the paid screens
 * (@Config(shadows = [UnpaidPlayBilling::class]); Robolectric instruments the shadowed builder by itself).
 */
@Implements(BillingClient.Builder::class)
class UnpaidPlayBilling {
    @RealObject
    private lateinit var builder: BillingClient.Builder
    private var listener: PurchasesUpdatedListener? = null

    @Implementation
    fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder = builder.also { this.listener = listener }

    @Implementation
    fun build(): BillingClient = UnpaidBillingClient(listener!!)
}

/** The prices a test gives the stand-in's Play, in whole units of [currency] (shown with [symbol]). */
object PlayCatalog {
    var currency = "USD"
    var symbol = "$"

    /** Subscription id → its offers (offer id → price); "" is the base plan, put last, where the app reads the full price. */
    val subs = mutableMapOf<String, Map<String, Int>>()

    /** One-time product id → price. */
    val inApp = mutableMapOf<String, Int>()

    private fun price(amount: Int) = JSONObject().put("priceAmountMicros", amount * 1_000_000L)
        .put("priceCurrencyCode", currency).put("formattedPrice", "$symbol$amount")

    /** Play's details of [id] as its JSON gives them (ProductDetails is built only from that), or null if not priced. */
    fun details(id: String): ProductDetails? {
        val json = JSONObject().put("productId", id).put("title", id).put("name", id).put("description", id)
        subs[id]?.let { offers ->
            json.put("type", BillingClient.ProductType.SUBS).put("subscriptionOfferDetails", JSONArray(offers.map { (offer, amount) ->
                JSONObject().put("basePlanId", "base").put("offerId", offer).put("offerIdToken", "$id:$offer").put("offerTags", JSONArray())
                    .put("pricingPhases", JSONArray().put(price(amount).put("billingPeriod", "P1Y").put("recurrenceMode", 1)))
            }))
        } ?: inApp[id]?.let { amount ->
            json.put("type", BillingClient.ProductType.INAPP).put("oneTimePurchaseOfferDetails", price(amount).put("offerIdToken", "$id:"))
        } ?: return null
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json.toString())
    }
}

/** The client [UnpaidPlayBilling] builds; like Play, it answers its listeners later on the main thread. */
private class UnpaidBillingClient(private val purchases: PurchasesUpdatedListener) : BillingClient() {
    private val main = Handler(Looper.getMainLooper())
    private var ready = false

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
    private fun later(answer: () -> Unit) { main.post(answer) }

    /** Play is out of reach (as without the stand-in) until the test has priced something; the app then reconnects. */
    override fun startConnection(listener: BillingClientStateListener) {
        ready = PlayCatalog.subs.isNotEmpty() || PlayCatalog.inApp.isNotEmpty()
        later { listener.onBillingSetupFinished(result(if (ready) BillingResponseCode.OK else BillingResponseCode.SERVICE_UNAVAILABLE)) }
    }

    override fun isReady() = ready
    override fun getConnectionState() = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED
    override fun endConnection() { ready = false }

    // Play's params keep the products behind obfuscated getters (billing 7.1.1): zza() the list, Product.zza() the id.
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = params.zza().mapNotNull { PlayCatalog.details((it as QueryProductDetailsParams.Product).zza()) }
        later { listener.onProductDetailsResponse(result(BillingResponseCode.OK), found) }
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        later { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), emptyList()) }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        later { purchases.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
        return result(BillingResponseCode.OK)
    }

    // The rest: nothing is owned to acknowledge or consume, and no other Play feature is offered.
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        later { listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)) }

    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        later { listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken) }

    private val unsupported get() = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)
    override fun isFeatureSupported(feature: String) = unsupported
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) = unsupported
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) = unsupported
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult {
        later { listener.onInAppMessageResponse(InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)) }
        return result(BillingResponseCode.OK)
    }
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) =
        later { listener.onAlternativeBillingOnlyTokenResponse(unsupported, null) }
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) =
        later { listener.onExternalOfferReportingDetailsResponse(unsupported, null) }
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) =
        later { listener.onBillingConfigResponse(unsupported, null) }
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) =
        later { listener.onAlternativeBillingOnlyAvailabilityResponse(unsupported) }
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) =
        later { listener.onExternalOfferAvailabilityResponse(unsupported) }
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
        later { listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), emptyList()) }
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) =
        later { listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), emptyList()) }
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) =
        later { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), emptyList()) }
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        later { listener.onSkuDetailsResponse(unsupported, null) }
}
