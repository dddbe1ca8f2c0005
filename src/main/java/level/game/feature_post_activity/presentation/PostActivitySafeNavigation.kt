/*
 * Configures navigation options to pop the back stack up to and including the
 * PostActivityStartCommitment route built with default arguments.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

private class PostActivitySafeNavigation : (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(Screens.PostActivityStartCommitment()) {
            inclusive = true
        }
    }
}
