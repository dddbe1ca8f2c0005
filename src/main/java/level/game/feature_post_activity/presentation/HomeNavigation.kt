/*
 * Options for navigating home that clear the back stack through the existing home entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val HomeNavigation: (NavOptionsBuilder) -> Unit = { options ->
    options.popUpTo(Screens.HomeScreen()) {
        PopUpToInclusiveHome(this)
    }
}
