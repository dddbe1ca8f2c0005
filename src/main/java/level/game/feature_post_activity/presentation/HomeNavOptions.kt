/*
 * Configures the navigation into home once post-activity finishes.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // Inclusive pop also removes the PostActivity entry itself, so pressing back cannot return
        // there.
        builder.popUpTo(route = Screens.PostActivity(), HomePopUpToInclusive)
        builder.launchSingleTop = true
    }
}
