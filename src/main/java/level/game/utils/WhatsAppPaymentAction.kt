/*
 * Payment callback for the WhatsApp community screen. It logs a payment page visit and then
 * navigates to the payment parent screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class WhatsAppPaymentAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Payment", "Whatsapp Community")
        // The same "Whatsapp Community" source is sent to both the event and the screen, so both
        // record the community as the origin.
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Whatsapp Community"
            )
        )
    }
}
