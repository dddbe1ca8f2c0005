/*
 * Provides lazy-list item bodies that only add vertical spacing, built from the shared spacer
 * composables in the core components module.
 */
package level.game.feature_settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerHeight60

/**
 * Stacks three spacers inside one item, so a single lazy-list entry gives their combined gap.
 */
internal val lambda1: @Composable (LazyItemScope.() -> Unit) = {
    SpacerHeight60()
    SpacerHeight60()
    SpacerHeight20()
}

internal val lambda2: @Composable (LazyItemScope.() -> Unit) = {
    SpacerHeight40()
}

internal val lambda3: @Composable (LazyItemScope.() -> Unit) = {
    SpacerHeight5()
}
