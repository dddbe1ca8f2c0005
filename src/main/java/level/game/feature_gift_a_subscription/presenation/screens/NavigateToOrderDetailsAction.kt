/*
 * Binds one gift history item to the order details navigation callback. Invoking it with no
 * arguments then navigates for that item.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.data.GiftHistoryItem

internal class NavigateToOrderDetailsAction(
    private val navigateToOrderDetailsScreen: (GiftHistoryItem) -> Unit,
    private val item: GiftHistoryItem,
) : () -> Unit {
    override fun invoke() {
        navigateToOrderDetailsScreen(item)
    }
}
