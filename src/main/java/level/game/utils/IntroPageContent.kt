/*
 * Shows the intro page and, when its one callback fires, pops the current entry off the back
 * stack.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class IntroPageContent(private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    it: NavBackStackEntry,
  ) {
    IntroPage {
      navController.popBackStack()
    }
  }
}
