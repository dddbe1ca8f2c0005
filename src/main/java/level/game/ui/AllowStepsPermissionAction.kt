/*
 * Handles the Allow button of the steps permission dialog. It logs the click, runs any stored
 * confirm callback, and then closes the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class AllowStepsPermissionAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Allow",
            "Step Dialog",
            "Step Tracker"
        )
        // If no confirm callback is stored, this is skipped and the dialog still closes.
        levelContext.currentDialogConfirmAction?.invoke()
        levelContext.toggleStepsPermissionDialog(value = false)
    }

}
