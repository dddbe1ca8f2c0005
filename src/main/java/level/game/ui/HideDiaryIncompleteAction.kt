/*
 * Hides the diary-incomplete dialog and passes null for both its message and event callback,
 * without running any stored callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class HideDiaryIncompleteAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.displayDiaryIncompleteDialog(
            show = false,
            message = null,
            onEvent = null,
        )
    }

}
