/*
 * Acts on the purchase state held in the description screen state. A completed purchase opens the
 * success screen and a failed payment opens the failure screen. Each of these two outcomes then
 * sends ResetPurchaseState to the view model. Any other state does nothing.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.extensions.safeNavigate

internal suspend fun handlePurchaseState(navHostController: NavHostController, iapViewModel: IapViewModel, iapState: State<IapDescriptionScreenState>) {
    when (iapState.value.purchaseState) {
        PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED -> {
            navHostController.safeNavigate(Screens.IapPurchaseSuccessfulScreen, SuccessNavOptions)
            // Navigation comes first and the reset event follows it, in this branch and in the
            // failure branch.
            iapViewModel.onEvent(IapSectionEvents.ResetPurchaseState)
        }

        PaymentProcessor.ProductState.PAYMENT_FAILED -> {
            navHostController.safeNavigate(Screens.IapPurchaseFailedScreen, FailureNavOptions)
            iapViewModel.onEvent(IapSectionEvents.ResetPurchaseState)
        }

        else -> Unit
    }
}
