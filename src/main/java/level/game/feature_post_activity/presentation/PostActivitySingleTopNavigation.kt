/*
 * Options that clear the back stack through the post-activity entry and reuse the destination if
 * it is already on top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val PostActivitySingleTopNavigation: (NavOptionsBuilder) -> Unit = { options ->
    options.popUpTo(Screens.PostActivity()) {
        PopUpToInclusiveSingleTop(this)
    }
    options.launchSingleTop = true
}
