/*
 * Navigation options that pop back through the pending screen and remove it too; they leave
 * launchSingleTop unset.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object ResumePendingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.PaymentPendingScreen, ResumePendingPopUpToBuilder)
    }
}
