package level.game.level_core.components

import androidx.compose.runtime.Composable

/**
 * Title slot of LevelScaffoldWithoutFade's TopAppBar.
 */
internal fun LevelScaffoldWithoutFadeTitleSlot(
    title: (@Composable () -> Unit)?
): @Composable () -> Unit = {
    title?.invoke()
}
