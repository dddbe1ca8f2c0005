/*
 * Supplies a navigation exit transition that fades the leaving screen out with Compose's default
 * fadeOut, ignoring the transition scope it receives.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal object FadeOutExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        fadeOut()
}
