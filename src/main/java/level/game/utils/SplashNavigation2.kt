package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Same options as SplashNavigationPopSplash: drops splash, avoids duplicate top destination.
 */
internal object SplashNavigation2 : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.SplashScreen) {
            inclusive = true
        }
        options.launchSingleTop = true
    }
}
