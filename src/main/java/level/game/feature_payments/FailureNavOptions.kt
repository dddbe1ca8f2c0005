/*
 * Navigation options for the failure screen: pop back to and including any earlier failure entry,
 * then launch single-top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object FailureNavOptions : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(
            route = Screens.PaymentFailureScreen,
            popUpToBuilder = FailurePopUpToInclusive,
        )
        p1.launchSingleTop = true
    }
}
