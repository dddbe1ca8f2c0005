package level.game.level_core.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Actions slot for TopAppBar.
 */
internal fun LevelScaffoldActionsSlot(
    actions: (@Composable RowScope.() -> Unit)?
): @Composable RowScope.() -> Unit = {
    actions?.invoke(this)
}
