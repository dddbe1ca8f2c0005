/*
 * Opens the gift purchase history screen, first logging a page-visit event and a button-click
 * event with the same labels, so each tap records two analytics events before navigating.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class GiftPurchaseHistoryClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Gift Purchase History","Gift Subscription")
        eventHelper.buttonClickedEvent(
            "Gift Purchase History",
            "Gift Subscription",
        )
        navController.safeNavigate(Screens.GiftSubscriptionHistoryScreen)
    }
}
