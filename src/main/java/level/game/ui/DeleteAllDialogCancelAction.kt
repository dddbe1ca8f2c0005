/*
 * Cancel handler for the delete-all dialog: runs the stored cancel callback if one is set, then
 * sets that dialog's visibility to false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DeleteAllDialogCancelAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleAllDeleteDialogVisibility(false)
    }
}
