/*
 * Removes the splash entry itself from the back stack and launches the destination single-top,
 * avoiding a duplicate top entry.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object SplashNavigationPopSplash : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.SplashScreen) {
            inclusive = true
        }
        options.launchSingleTop = true
    }
}
