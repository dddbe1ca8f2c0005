/*
 * Moves on from the payment page according to the current payment state. A product that is
 * purchased and acknowledged opens the success screen, and a pending one opens the pending screen.
 */
package level.game.feature_payments

import android.util.Log

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.feature_payments.presentation.PaymentPageState
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.safeNavigate

internal fun routePaymentState(
    navController: NavHostController,
    state: State<PaymentPageState>
) {
    // Any other state only writes a debug log, and the current screen stays as it is.
    when (state.value.currentPaymentState) {
        PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED -> {
            navController.safeNavigate(Screens.PaymentSuccessScreen, SubscriptionNavOptions)
        }

        PaymentProcessor.ProductState.PRODUCT_STATE_PENDING -> {
            navController.safeNavigate(Screens.PaymentPendingScreen, PendingNavOptions)
        }

        else -> Log.d("PaymentPage", state.value.currentPaymentState.toString())
    }
}
