/*
 * Options that pop the back stack to the post-activity entry, removing that entry too.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val PopToPostActivity: (NavOptionsBuilder) -> Unit = { options ->
    options.popUpTo(Screens.PostActivity()) {
        PopUpToInclusivePostActivity(this)
    }
}
