/*
 * Pops the current screen. When it came from a deep link, it then navigates to home, replacing any
 * home entry already on the stack.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PopBackToHome(
    private val navController: NavHostController,
    private val isFromDeeplink: Boolean,
) : () -> Unit {
  override fun invoke() {
    navController.popBackStack()
    if (isFromDeeplink) {
      navController.safeNavigate(Screens.HomeScreen(), SafeNavigateHome)
    }
  }
}
