/*
 * Reads the journey id from the typed route and shows the journey intro screen with two callbacks.
 * Going back logs a visit to Today and pops. Starting logs a click and a visit, then replaces this
 * screen with the journey screen.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_today.presentation.screens.JourneyIntroScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class JourneyIntroContent(private val eventHelper: EventHelper, private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    it: NavBackStackEntry,
  ) {
    val journeyId: String? = it.toRoute<Screens.JourneyIntroScreen>().journeyId
    // Falls back to the first journey when the route carries no id
    val JIJourneyId: String = journeyId ?: "1"
    JourneyIntroScreen({
      eventHelper.pageVisitEvent("Today", "Journey Intro")
      navController.popBackStack()
    }, {
      eventHelper.buttonClickedEvent("Start", "Journey Intro")
      eventHelper.pageVisitEvent("Journey", "Journey Intro")
      // Popping before navigating takes the intro off the back stack, so going back from the
      // journey skips it.
      navController.popBackStack()
      navController.safeNavigate(Screens.JourneyScreen(JIJourneyId))
    })
  }
}
