/*
 * Logs a failed-payment analytics event for the selected product card, then navigates to the
 * failure screen. Selection and cards are read from the Compose State when invoke runs, so the
 * latest page state is used.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentFailureNavigation(
    private val eventHelper: EventHelper,
    private val imFrom: String,
    private val navController: NavHostController,
    private val stateDelegate: State<PaymentPageState>,
) {
    operator fun invoke() {
        val selectedCard =
            stateDelegate.value.productCardDetails.find {
                it.productId == stateDelegate.value.selectedProductId
            }

        // Maps the selected product id to a plan label, e.g. "level.game.halfyear" gives "Six
        // Months"; any other id gives an empty name.
        val planType = when(stateDelegate.value.selectedProductId){
            "level.game.monthly"->"Monthly"
            "level.game.halfyear"->"Six Months"
            "level.game.annual"-> "Yearly"
            else->""
        }

        // With no matching card, both price fields become empty and the currency falls back to
        // "INR".
        eventHelper.paymentEvent(
            planName = planType,
            planPrice = selectedCard?.priceWithSymbol ?: "",
            planINRPrice = selectedCard?.planPrice?.toString().orEmpty(),
            planCurrency = selectedCard?.currency ?: "INR",
            paymentStatus = EventHelper.PaymentStatus.Failed,
            paymentScreen = imFrom
        )

        navController.safeNavigate(Screens.PaymentFailureScreen, FailureNavOptions)
    }
}
