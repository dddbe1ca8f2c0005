/*
 * Serves as the no-argument callback for the allow-permission button. It logs the "Allow" click
 * for the reminder details screen first, then asks the helper to request the runtime permission.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper

internal class AllowPermissionAction(
    private val eventHelper : EventHelper,
    private val notificationPermissionHelper: RuntimePermissionHelper
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Allow", "Reminder Details")
        notificationPermissionHelper.requestPermissions()
    }
}
