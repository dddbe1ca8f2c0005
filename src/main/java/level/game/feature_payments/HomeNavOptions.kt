/*
 * Navigation options for going Home: they pop the stack up to and including the Home entry, then
 * keep a single top copy.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.HomeScreen(), HomePopUpToBuilder)
        navOptions.launchSingleTop = true
    }
}
