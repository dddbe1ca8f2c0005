/*
 * Callback run on payment failure: it flips the upsell banner's visibility through the root view
 * model, then navigates to the payment failure screen as single top, so the screen is not stacked
 * again when it is already on top.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

@Suppress("FunctionName")
fun PaymentFailureNavigation(activity: MainActivity) = object : () -> Unit {
    override fun invoke() {
        activity.run {
            rootViewModel.toggleUpsellBannerVisibility()
            navController.safeNavigate(
                route = Screens.PaymentFailureScreen,
                builder = SingleTopFailureOptions
            )
        }
    }
}
