package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Same options as SplashNavigationPopSplash: splash popped, no duplicate top entry.
 */
internal object SplashNavigation5 : (NavOptionsBuilder) -> Unit {

    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.SplashScreen) {
            inclusive = true
        }
        options.launchSingleTop = true
    }
}
