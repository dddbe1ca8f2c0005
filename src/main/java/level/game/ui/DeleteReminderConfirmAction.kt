/*
 * Confirm handler for the delete-reminder dialog: runs the stored confirm callback if one is set,
 * then toggles that dialog off.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class DeleteReminderConfirmAction(private val levelContext: LevelContext) : () -> Unit {
    override fun invoke() {
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleDeleteReminderDialog(false)
    }
}
