/*
 * Options for the success screen: they pop through the MySubscriptionParent entry, remove it too,
 * and keep a single top copy.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object SubscriptionNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.MySubscriptionParent, SubscriptionPopUpToBuilder)
        navOptions.launchSingleTop = true
    }
}
