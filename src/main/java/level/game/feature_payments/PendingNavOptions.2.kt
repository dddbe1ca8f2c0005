package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object PendingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // A repeated pending result leaves only a single pending entry.
        navOptions.popUpTo(Screens.PaymentPendingScreen, PendingPopUpToBuilder)
        navOptions.launchSingleTop = true
    }
}
