/*
 * Opens the redeem-code screen after logging a page-visit and a button-click analytics event, both
 * labelled Redeem Code under Gift Subscription; no arguments are passed to the screen.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class RedeemCodeClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Redeem Code","Gift Subscription")
        eventHelper.buttonClickedEvent("Redeem Code", "Gift Subscription")
        navController.currentDestination
        navController.safeNavigate(Screens.GiftSubscriptionRedeemScreen)
    }
}
