package level.game

import androidx.navigation.NavDestination
import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Nav options applied to every safe navigation: pops the current route off the back stack and
 * keeps a single top copy.
 */
internal class SafeNavigateOptions(
    private val currentDestination: NavDestination?
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // Pop the current screen off the back stack unless it is the home screen.
        if (currentDestination?.route != null) {
            // Matches by substring of the home class name in the route; a null destination or
            // route pops nothing.
            if (currentDestination?.route?.contains(Screens.HomeScreen().javaClass.simpleName) == false) {
                navOptions.popUpTo(currentDestination?.route!!) {
                    inclusive = true
                }
            }
        }
        // Applied even when nothing was popped, so the target is never stacked twice on top.
        navOptions.launchSingleTop = true
    }
}
