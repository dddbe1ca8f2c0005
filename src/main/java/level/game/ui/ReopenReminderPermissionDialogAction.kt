/*
 * Makes the same call as OpenReminderPermissionDialogAction:
 * toggleNotificationPermissionDialogForReminders with show false and null callbacks, with no
 * stored callback run first.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class ReopenReminderPermissionDialogAction(
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        levelContext.toggleNotificationPermissionDialogForReminders(
            show = false,
            onDialogConfirmed = null,
            onDialogDismissed = null
        )
    }
}
