/*
 * Supplies a plain fade-in enter transition for navigation destinations. It ignores the transition
 * scope, so every entry animates the same way.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal object FadeInTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // fadeIn() uses its default arguments, so timing and starting alpha come from Compose
        // defaults.
        return fadeIn()
    }
}
