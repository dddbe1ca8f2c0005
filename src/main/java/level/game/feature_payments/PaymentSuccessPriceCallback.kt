/*
 * Receives the INR factor for the selected card's currency and logs a successful payment event
 * that carries the converted value.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import level.game.feature_payments.domain.ProductCardDetails
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.data.EventHelper

internal class PaymentSuccessPriceCallback(
    private val selectedCard: ProductCardDetails?,
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val stateDelegate: State<PaymentPageState>,
) :
    (Double?) -> Unit {
    override operator fun invoke(priceInINR: Double?) {
        // A null factor counts as 1.0 and a missing card as price 0.0; e.g. factor 83.0 with price
        // 4.99 gives about 414.17.
        val value = (priceInINR ?: 1.0).times(selectedCard?.planPrice ?: 0.0)
        // The plan label is read from state when the callback runs, not from selectedCard.
        val planType = when (stateDelegate.value.selectedProductId) {
            "level.game.monthly" -> "Monthly"
            "level.game.halfyear" -> "Six Months"
            "level.game.annual" -> "Yearly"
            else -> ""
        }
        eventHelper.paymentEvent(
            planType,
            selectedCard?.priceWithSymbol ?: "",
            selectedCard?.planPrice?.toString().orEmpty(),
            selectedCard?.currency ?: "INR",
            EventHelper.PaymentStatus.Success,
            imFrom, value
        )
    }
}
