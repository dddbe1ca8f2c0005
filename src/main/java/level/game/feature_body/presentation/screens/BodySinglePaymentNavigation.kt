/*
 * Records a page-visit event for the payment page, with source Body and section Single, then opens
 * the payment screen tagged as coming from Body.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class BodySinglePaymentNavigation(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The event is logged first, so it is recorded whatever safeNavigate then does.
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            sourcePage = "Body",
            sectionName = "Single"
        )
        navHostController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Body"
            ),
        )
    }
}
