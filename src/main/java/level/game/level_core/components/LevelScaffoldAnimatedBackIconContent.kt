package level.game.level_core.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * Animated content wrapper for back icon.
 */
internal fun LevelScaffoldAnimatedBackIconContent(
    content: @Composable () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    content()
}
