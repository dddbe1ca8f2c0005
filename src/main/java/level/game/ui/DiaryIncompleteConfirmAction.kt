/*
 * Confirm-button handler for the diary incomplete dialog: runs any stored confirm callback, then
 * calls displayDiaryIncompleteDialog with show false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DiaryIncompleteConfirmAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.displayDiaryIncompleteDialog(show = false)
    }
}
