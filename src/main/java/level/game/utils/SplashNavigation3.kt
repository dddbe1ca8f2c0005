/*
 * Sets navigation to pop up to the splash screen inclusively, removing that entry from the back
 * stack, and to launch the destination single-top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Same options as SplashNavigationPopSplash: splash removed, single-top launch.
 */
internal object SplashNavigation3 : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.SplashScreen) {
            inclusive = true
        }
        options.launchSingleTop = true

    }
}
