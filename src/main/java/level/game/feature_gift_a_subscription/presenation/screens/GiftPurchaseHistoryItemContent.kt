/*
 * Renders one row of a lazy list of gift history entries, looking the entry up by index in the
 * list given at construction. Each row passes the shared screen state, row height and typography
 * to HistoryItem, and passes the entry's couponQuantity as giftId.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.data.GiftHistoryItem

private class GiftPurchaseHistoryItemContent(
    private val items: List<GiftHistoryItem>,
    private val screenState: GiftASubscriptionState,
    private val historyItemHeight: Dp,
    private val navigateToOrderDetailsScreen: (GiftHistoryItem) -> Unit,
    private val typography: Typography,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun LazyItemScope.invoke(i: Int) {
        // The index must lie within items, because an out-of-range index throws.
        val item = items[i]
        HistoryItem(
            screenState = screenState,
            giftId = item.couponQuantity,
            item = item,
            historyItemHeight = historyItemHeight,
            navigateToOrderDetail = remember(navigateToOrderDetailsScreen, item) {
                // The action is remembered per callback and item, so the same object is reused
                // across recompositions until either of them changes.
                NavigateToOrderDetailsAction(navigateToOrderDetailsScreen, item)
            },
            typography = typography
        )
    }
}
