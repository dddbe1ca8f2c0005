/*
 * Navigation option that pops the back stack through the post-activity start commitment
 * destination, so that screen is removed too.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object PopToPostActivityStartCommitment: (NavOptionsBuilder) -> Unit {
    override fun invoke(p1: NavOptionsBuilder)  {
        p1.popUpTo(Screens.PostActivityStartCommitment()) {
            inclusive = true
        }
    }
}
