/*
 * Leaves the gift subscription flow for home. It sends ResetState to the view model, then
 * navigates to HomeScreen through the safeNavigate extension.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class ResetAndGoHomeAction(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        // The reset is sent first, so it goes out before navigation starts.
        giftViewModel.onEvent(GiftSubscriptionEvents.ResetState)
        navController.safeNavigate(Screens.HomeScreen())
    }
}
