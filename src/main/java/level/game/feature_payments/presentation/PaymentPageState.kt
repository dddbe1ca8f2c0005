/*
 * Holds the immutable state of a payment page: Google Play billing product ids and their fetched
 * details, the selected plan, testimonials, FAQs, the current purchase state and dynamically
 * rendered UI data. As a data class it is changed only by copy(), which yields a new state value.
 */
package level.game.feature_payments.presentation

import com.android.billingclient.api.ProductDetails
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.data.PaymentProcessor
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * The defaults name two in-app ids and three subscription ids, and preselect the half-year
 * subscription id from subProductIds. All fetched and querying-completed flags start false.
 * Subscription details are keyed as ProductCardDetails, while in-app ones keep the raw
 * ProductDetails. Unset text fields default to empty strings, and faqs is the only nullable field.
 */
data class PaymentPageState(
    val areInAppProductsFetched: Boolean = false,
    val areSubProductsFetched: Boolean = false,
    val inAppProductIds: List<String> = listOf("level.game.monthly_onetime", "level.game.premium"),
    val subProductIds: List<String> = listOf(
        "level.game.monthly", "level.game.halfyear", "level.game.annual"
    ),
    val subsProductDetails: Map<String, ProductCardDetails> = emptyMap(),
    val inAppProductDetails: Map<String, ProductDetails> = emptyMap(),
    val productCardDetails: List<ProductCardDetails> = emptyList(),
    val selectedProductId: String = "level.game.halfyear",
    val testimonials: List<PaymentVoiceOfLevelItems> = emptyList(),
    val faqs: PaymentFAQsResponse? = null,
    val currentPaymentState: PaymentProcessor.ProductState =
        PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val validTill: String = "",
    val jwtForFailedPaymentWebView: String = "",
    val updatePaymentDate: String = "",
    val isRecommendedPlanVisible: Boolean = false,
    val areAllPlansVisible: Boolean = false,
    val dynamicUiList: List<DynamicRenderedData> = emptyList(),
    val facebookCourseId: String = "",
    val inAppPaymentsQueryingCompleted: Boolean = false,
    val subsPaymentsQueryingCompleted: Boolean = false,
    val showOfferAppliedState: Boolean = false,
    val recommendedPlanProdId: String = "",
)
