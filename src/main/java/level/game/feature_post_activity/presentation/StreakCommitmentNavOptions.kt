/*
 * Configures navigation into the streak commitment screen, popping any existing entry for it and
 * everything above that entry.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder

import level.game.level_core.constants.Screens

object StreakCommitmentNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(route = Screens.StreakCommitmentScreen(), StreakCommitmentPopUpToInclusive)
    }
}
