/*
 * Route object that shows the notification preferences screen. Its back handler pops the
 * navigation back stack.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_settings.NotificationPreferences
import level.game.level_core.data.EventHelper

class NotificationPreferencesRoute(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // popBackStack reports whether an entry was popped, and this lambda discards that result.
        NotificationPreferences(eventHelper = eventHelper, backHandler = { navController.popBackStack() })
    }
}
