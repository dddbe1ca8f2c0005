/*
 * Builds a click handler for the subscription management page that logs the tapped button and a
 * Cancel Subscription page visit, then opens the subscription screen.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun SubscriptionButtonClick(eventHelper: EventHelper, navController: NavHostController): (String) -> Unit {
    return { buttonName ->
        eventHelper.buttonClickedEvent(buttonName, "Manage Subscription")
        eventHelper.pageVisitEvent("Cancel Subscription", "Manage Subscription")
        navController.safeNavigate(Screens.MySubscriptionParent)
    }
}
