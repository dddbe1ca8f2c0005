/*
 * Navigation options that pop back to home and remove that entry too, so the new home entry takes
 * its place.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object SafeNavigateHome : (NavOptionsBuilder) -> Unit {
  override fun invoke(builder: NavOptionsBuilder) {
    builder.popUpTo(Screens.HomeScreen(), PopUpToInclusive)
  }
}
