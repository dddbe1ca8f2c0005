/*
 * Confirm handler for the delete-all dialog: runs the stored confirm callback if one is set, then
 * sets that dialog's visibility to false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DeleteAllDialogConfirmAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleAllDeleteDialogVisibility(false)
    }
}
