/*
 * On a successful purchase, logs Facebook and Firebase purchase events for the selected card,
 * requests an INR factor for the card's currency, and navigates to the success screen. The factor
 * is handled by PaymentSuccessPriceCallback, which logs the payment event.
 */
package level.game.feature_payments

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentSuccessNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val stateDelegate: State<PaymentPageState>,
    private val imFrom: String,
) {
    operator fun invoke() {
        val selectedCard =
            stateDelegate.value.productCardDetails.find {
                it.productId == stateDelegate.value.selectedProductId
            }

        eventHelper.logFacebookPurchaseEvent(
            amount = selectedCard?.planPrice.toString(),
            currency = selectedCard?.currency ?: "INR",
            productId = selectedCard?.productId ?: "",
        )

        eventHelper.logFirebasePurchaseEvent(
            amount = selectedCard?.planPrice.toString(),
            currency = selectedCard?.currency ?: "INR",
            productId = selectedCard?.productId ?: "",
        )

        // An empty currency string is passed when no card matches the selected product id.
        getPriceInINR(
            selectedCard?.currency ?: "",
            PaymentSuccessPriceCallback(selectedCard, eventHelper, imFrom, stateDelegate)
        )

        // SuccessNavOptions clears any earlier success entry so repeated purchases leave one copy.
        navController.safeNavigate(Screens.PaymentSuccessScreen, SuccessNavOptions)
    }
}
