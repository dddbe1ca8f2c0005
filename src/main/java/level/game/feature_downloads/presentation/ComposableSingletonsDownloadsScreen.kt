/*
 * Holds one shared composable lambda, used as a lazy list item, that calls SpacerHeight20.
 */
package level.game.feature_downloads.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.SpacerHeight20

/**
 * A top-level val, so every use shares this single lambda instance.
 */
internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
    SpacerHeight20()
}
