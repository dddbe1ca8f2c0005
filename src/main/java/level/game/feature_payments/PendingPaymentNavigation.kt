/*
 * Callback for a payment left pending. It looks up the selected product card in the page state and
 * logs a Pending payment event with that card's plan name, price and currency. It then navigates
 * to the pending screen with PendingNavOptions.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PendingPaymentNavigation(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val navController: NavHostController,
    private val state: State<PaymentPageState>
) : () -> Unit {

    override fun invoke() {
        // find returns the first card whose productId equals the selected id, or null if none
        // does.
        val offerDetails = state.value
            .productCardDetails
            .find { it.productId == state.value.selectedProductId }

        // Plan name reported with the payment event
        val currentPlan = when (state.value.selectedProductId) {
            "level.game.annual" -> "Yearly"
            "level.game.halfyear" -> "Six Months"
            "level.game.monthly" -> "Monthly"
            else -> ""
        }

        // When no card matched, both price fields are sent as empty strings and the currency as
        // INR; an id outside the three plans sends an empty plan name.
        eventHelper.paymentEvent(
            currentPlan,
            offerDetails?.priceWithSymbol.orEmpty(),
            offerDetails?.planPrice?.toString().orEmpty(),
            offerDetails?.currency ?: "INR",
            EventHelper.PaymentStatus.Pending,
            imFrom
        )

        navController.safeNavigate(Screens.PaymentPendingScreen, PendingNavOptions)
    }
}
