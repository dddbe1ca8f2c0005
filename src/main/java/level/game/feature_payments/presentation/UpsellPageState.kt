/*
 * Immutable state for the upsell page: a pair of product strings, the recommended and other plans,
 * optional FAQs and the selected product id.
 */
package level.game.feature_payments.presentation

import kotlin.collections.emptyList
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.feature_payments.domain.ProductCardDetails

data class UpsellPageState(
    val upsellProductDetails: Pair<String, String> = Pair("", ""),
    val recommendedPlan: ProductCardDetails? = null,
    val otherPlans: List<ProductCardDetails> = emptyList(),
    val selectedProductId: String = "level.game.annual",
    val faqs: PaymentFAQsResponse? = null
)
