/*
 * Shows the notification permission page with the home state's flag for whether permission may
 * still be asked, a PopBackStackAction built from the navigation controller, and the event helper.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.event.HomeScreenState
import level.game.level_core.data.EventHelper

internal class NotificationsPermPageContent(private val state: HomeScreenState, private val eventHelper: EventHelper, private val navController: NavHostController) {
  @Composable
  operator fun invoke(
    scope: AnimatedContentScope,
    it: NavBackStackEntry,
  ) {
    NotiificationsPermPage(state.canAskForNotificationPermission, PopBackStackAction(navController), eventHelper)
  }
}
