/*
 * Configures navigation to the XP reward screen, popping through the PostActivity entry and
 * avoiding a duplicate on top.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object XpRewardNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(route = Screens.PostActivity(), XpRewardPopUpToInclusive)
        builder.launchSingleTop = true
    }
}
