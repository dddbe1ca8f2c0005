/*
 * Logs a Payment page visit from the Mind area and opens the payment flow, passing "Mind" as
 * imFrom to the payment screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PaymentHandler(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
        override fun invoke() {
            eventHelper.pageVisitEvent("Payment", "Mind")
            navController.safeNavigate(Screens.PaymentParent(imFrom = "Mind"))
        }
    }
