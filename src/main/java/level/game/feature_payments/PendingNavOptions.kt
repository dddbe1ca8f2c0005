/*
 * Navigation options for the pending screen: pop back to and including any earlier pending entry,
 * then launch single-top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object PendingNavOptions : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(
            route = Screens.PaymentPendingScreen,
            popUpToBuilder = PendingPopUpToInclusive,
        )
        p1.launchSingleTop = true
    }
}
