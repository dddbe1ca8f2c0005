/*
 * Exposes a Navigation from a composition local, defaulting to a new Navigation when none is
 * provided.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import level.game.navigation.Navigation

private val localNavigation = compositionLocalOf {
    Navigation()
}

@Composable
internal fun navigation() : Navigation {
    return localNavigation.current
}
