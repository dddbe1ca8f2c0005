/*
 * Back action for the gift flow. It sends ResetState to the view model, then pops one destination
 * off the navigation back stack.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ResetAndPopBackStackAction(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Resets before popping, in the same order as ResetAndGoHomeAction.
        giftViewModel.onEvent(GiftSubscriptionEvents.ResetState)
        navController.popBackStack()
    }
}
