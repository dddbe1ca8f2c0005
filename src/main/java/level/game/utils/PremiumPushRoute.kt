package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

private class PremiumPushRoute(
    private val userData: User,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PremiumPushPage(
            name = (userData.name ?: "").substringBefore(" "),
            onBuyPro = {
                eventHelper.pageVisitEvent(
                    pageName = "Payment",
                    sourcePage = "Honest Ad Page",
                )
                navController.safeNavigate(Screens.PaymentParent(imFrom = "Honest Ad Page"))
            },
            onBackClick = { navController.popBackStack() },
        )
    }
}
