/*
 * Options for the scratch-card route that clear through the post-activity entry and avoid stacking
 * a duplicate top destination.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val XpRewardSingleTopNavigation: (NavOptionsBuilder) -> Unit = { options ->
    options.popUpTo(Screens.PostActivity()) {
        PopUpToInclusiveXpReward(this)
    }
    options.launchSingleTop = true
}
