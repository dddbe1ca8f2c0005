/*
 * Dismiss-button handler for the diary delete dialog: runs the context's stored cancel callback if
 * one is set, then calls displayDiaryDeleteDialog with shouldDismiss false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryDeleteDismissAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.displayDiaryDeleteDialog(
            shouldDismiss = false
        )
    }
}
