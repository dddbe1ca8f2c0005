/*
 * Calls toggleNotificationPermissionDialogForReminders with show false and both callback arguments
 * null, without running any stored confirm or cancel callback.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class OpenReminderPermissionDialogAction(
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
