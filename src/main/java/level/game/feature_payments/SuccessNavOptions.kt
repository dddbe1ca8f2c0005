/*
 * Navigation options for the success screen: pop back to and including any earlier success entry,
 * then launch single-top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object SuccessNavOptions : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(
            route = Screens.PaymentSuccessScreen,
            popUpToBuilder = SuccessPopUpToInclusive,
        )
        p1.launchSingleTop = true
    }
}
