/*
 * Home navigation options used by SuccessHomeNavigation: they pop through Home, remove it too, and
 * keep a single top copy.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

internal object SuccessHomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.HomeScreen(), SuccessHomePopUpToBuilder)
        navOptions.launchSingleTop = true
    }
}
