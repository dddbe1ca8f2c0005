/*
 * Clears the back stack up to and including the splash screen, reusing a destination already on
 * top.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object SafeNavigate2 : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(safeNavigate: NavOptionsBuilder) {
    safeNavigate.popUpTo(Screens.SplashScreen, PopUpTo2)
    safeNavigate.launchSingleTop = true
  }
}
