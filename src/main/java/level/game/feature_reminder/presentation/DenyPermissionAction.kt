/*
 * Handles a permission denial by logging the "Deny" click. It then navigates back with false,
 * while the save and delete paths pass true.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.data.EventHelper

internal class DenyPermissionAction(
    private val eventHelper : EventHelper,
    private val onBack : (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Deny", "Reminder Details")
        onBack(false)
    }

}
