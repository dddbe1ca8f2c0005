/*
 * Callback that leaves the payment screen by popping the back stack.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController

import level.game.level_core.data.EventHelper

internal class ExitPaymentNavigation(
    private val isFromFreeTrial: Boolean,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // Only entries from a free trial log a page visit, and it is sent before the pop.
        if (isFromFreeTrial) {
            eventHelper.pageVisitEvent("Free Trial Page", "Payment")
        }
        navController.popBackStack()
    }
}
