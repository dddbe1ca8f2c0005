/*
 * Cancel handler for the delete-reminder dialog: runs the stored cancel callback if one is set,
 * then toggles that dialog off.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DeleteReminderCancelAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleDeleteReminderDialog(false)
    }
}
