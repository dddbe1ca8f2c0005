/*
 * Handles the Cancel button of the steps permission dialog. It logs the click, runs any stored
 * cancel callback, and then closes the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DenyStepsPermissionAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Cancel",
            "Step Dialog",
            "Step Tracker"
        )
        // If no cancel callback is stored, this is skipped and the dialog still closes.
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleStepsPermissionDialog(value = false)
    }

}
