package level.game.level_core.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Actions slot content of LevelScaffoldWithoutFade's TopAppBar.
 */
internal fun LevelScaffoldWithoutFadeActionsSlot(
    actions: (@Composable RowScope.() -> Unit)?
): @Composable RowScope.() -> Unit = {
    actions?.invoke(this)
}
