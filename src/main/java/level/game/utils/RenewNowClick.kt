/*
 * Handles Renew Now on Today: logs a button click and a Payment page visit, then opens the payment
 * parent screen with false and "Today".
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class RenewNowClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (() -> Unit) {

    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Renew Now", "Today")
        eventHelper.pageVisitEvent("Payment", "Today")
        navController.safeNavigate(Screens.PaymentParent(false, "Today"))
    }
}
