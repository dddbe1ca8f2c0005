/*
 * Shows the premium promotion page for its route, greeting the user by first name; the payment
 * button logs a page visit and opens payments tagged as coming from this page, and back pops the
 * stack.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

internal class PremiumPushRoute(
    private val userData: User,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The greeting uses the text before the first space, so "Sam Lee" gives "Sam", a name with
        // no space is kept whole, and a null name gives "".
        PremiumPushPage(
            userName = (userData.name ?: "").substringBefore(" "),
            navigateToPayments = {
                eventHelper.pageVisitEvent(
                    "Payment",
                    "Honest Ad Page",
                )
                navController.safeNavigate(Screens.PaymentParent(imFrom = "Honest Ad Page"))
            },
            onBack = { navController.popBackStack() },

        )
    }
}
