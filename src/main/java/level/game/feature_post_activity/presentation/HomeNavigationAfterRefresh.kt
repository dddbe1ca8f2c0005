/*
 * Same popping as the plain home options, used by RefreshHomeNavigation after it requests an
 * activities refresh.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val HomeNavigationAfterRefresh: (NavOptionsBuilder) -> Unit = { options ->
    options.popUpTo(Screens.HomeScreen()) {
        PopUpToInclusiveHomeRefresh(this)
    }
}
