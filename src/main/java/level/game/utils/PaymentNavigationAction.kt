package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

/** Log the page visit and navigate to the payment screen from the body series. */
class PaymentNavigationAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The visit is logged before navigating, and "Body" here matches the imFrom given to the
        // payment screen.
        eventHelper.pageVisitEvent("Payment", "Body", "Series")
        navController.safeNavigate(
            Screens.PaymentParent(imFrom = "Body")
        )
    }
}
