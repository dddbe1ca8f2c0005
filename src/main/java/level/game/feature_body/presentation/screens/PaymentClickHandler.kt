/*
 * Handles a tap on the Body section's payment banner: logs a button click and a Payment page
 * visit, both tagged Body, then navigates to the payment flow as a non-free-trial entry.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PaymentClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Payment Banner", "Body")
        eventHelper.pageVisitEvent("Payment", "Body")
        navHostController.safeNavigate(
            Screens.PaymentParent(
                isFromFreeTrial = false,
                imFrom = "Body",
            ),
        )
    }
}
