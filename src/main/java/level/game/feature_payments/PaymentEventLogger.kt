/*
 * Logs a successful upsell-page payment through EventHelper, building plan name, price text and
 * currency from the selected card and page state.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import level.game.feature_payments.domain.ProductCardDetails
import level.game.feature_payments.presentation.UpsellPageState
import level.game.level_core.data.EventHelper

internal class PaymentEventLogger(
    private val selectedCard: ProductCardDetails?,
    private val eventHelper: EventHelper,
    private val stateDelegate: State<UpsellPageState>
) : (Double?) -> Unit {
    override fun invoke(value: Double?) {
        // Scales the plan price by the given factor, defaulting to 1.
        val multiplier = value ?: 1.0
        // For example, a factor of 2.0 on a 499.0 plan gives 998.0; with no selected card the
        // result is 0.0.
        val priceAsDouble = multiplier * (selectedCard?.planPrice ?: 0.0)
        val selectedProductId = stateDelegate.value.selectedProductId
        // Any product id other than these three gives an empty plan name.
        val planName = when (selectedProductId) {
            "level.game.monthly" -> "Monthly"
            "level.game.halfyear" -> "Six Months"
            "level.game.annual" -> "Yearly"
            else -> ""
        }
        val planDetails = selectedCard?.priceWithSymbol ?: ""
        // With no card this is empty, like the other fields.
        val planPrice = selectedCard?.planPrice?.toString().orEmpty()
        // Without a card, or with a null currency, the event is reported in INR.
        val currencyCode = selectedCard?.currency ?: "INR"
        eventHelper.paymentEvent(
            planName,
            planDetails,
            planPrice,
            currencyCode,
            EventHelper.PaymentStatus.Success,
            "Upsell Page",
            priceAsDouble
        )
    }
}
