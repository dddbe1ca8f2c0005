/*
 * Handles a tap on an order history entry as a function object. It asks the view model to load
 * that order's details, then navigates to the payment-successful screen.
 */
package level.game.feature_gift_a_subscription

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.data.GiftHistoryItem
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class OrderHistoryItemClickHandler(
    private val giftViewModel: GiftSubscriptionViewModel,
    private val context: Context,
    private val navController: NavHostController
) : (GiftHistoryItem) -> Unit {
    override fun invoke(historyItem: GiftHistoryItem) {
        // The load event is dispatched before navigating, and it carries the Context along with
        // the tapped item.
        giftViewModel.onEvent(
            GiftSubscriptionEvents.LoadOrderDetailsData(context, historyItem)
        )
        navController.safeNavigate(
            Screens.GiftSubscriptionPaymentSuccessfulScreen(true)
        )
    }
}
