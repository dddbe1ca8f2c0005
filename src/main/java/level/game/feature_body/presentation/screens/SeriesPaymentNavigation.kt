/*
 * Logs a payment page visit with section Series and source Body, then navigates to the payment
 * screen with imFrom set to Body.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SeriesPaymentNavigation(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            pageName = "Payment",
            sourcePage = "Body",
            sectionName = "Series"
        )
        // The destination receives only imFrom Body; the Series section reaches analytics, not the
        // payment screen.
        navHostController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Body"
            )
        )
    }
}
