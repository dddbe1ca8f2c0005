/*
 * Pops the back stack up to and including the payment pending screen, then launches the next
 * destination single-top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object PaymentPendingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.PaymentPendingScreen) { inclusive = true }
        options.launchSingleTop = true
    }
}
