/*
 * Renders the gift purchase history area as a composable function object. It holds the screen
 * state, item height, navigation callback and typography passed in at construction. When invoked,
 * it shows either an empty-history view or the full history list, and it passes its stored values
 * on to that list.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.data.GiftHistoryItem

private class GiftPurchaseHistoryContent(
    private val screenState: GiftASubscriptionState,
    private val historyItemHeight: Dp,
    private val navigateToOrderDetails: (GiftHistoryItem) -> Unit,
    private val typography: Typography,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This check covers both a missing history and a history with no purchases. The ?. chain
        // yields null when giftsHistoryList is null, and isNullOrEmpty treats that null as empty.
        // So the list UI is reached only when the history holds at least one purchased gift.
        if (screenState.giftsHistoryList?.purchasedGifts.isNullOrEmpty()) {
            EmptyPurchaseHistory(typography)
        } else {
            GiftPurchaseHistoryScreenUI(
                screenState = screenState,
                historyItemHeight = historyItemHeight,
                response = screenState.giftsHistoryList,
                navigateToOrderDetailsScreen = navigateToOrderDetails,
                typography = typography
            )
        }
    }
}
