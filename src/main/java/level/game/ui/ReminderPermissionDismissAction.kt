/*
 * Dismiss-button handler for the reminder permission dialog: runs any stored cancel callback, then
 * calls toggleNotificationPermissionDialogForReminders with show false.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class ReminderPermissionDismissAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleNotificationPermissionDialogForReminders(
            show = false
        )
    }
}
