/*
 * Builds a click handler for the subscription management page that logs the tapped button and a
 * Payment page visit, then navigates into the payment flow.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun PaymentClickAction(eventHelper: EventHelper, navcontroller: NavHostController): (String) -> Unit {
    return { buttonName ->
        eventHelper.buttonClickedEvent(buttonName, "Manage Subscription")
        eventHelper.pageVisitEvent("Payment", "Manage Subscription")
        navcontroller.safeNavigate(Screens.PaymentParent(false, "Manage Subscription"))
    }
}
