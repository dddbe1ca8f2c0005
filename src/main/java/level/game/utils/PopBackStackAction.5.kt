package level.game.utils

import androidx.navigation.NavHostController

/**
 * Usable wherever a () -> Unit callback is expected; the popBackStack result is ignored.
 */
internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
  override fun invoke() {
    navController.popBackStack()
  }
}
