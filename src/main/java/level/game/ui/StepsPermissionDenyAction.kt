/*
 * Handles the Deny choice in the steps permission dialog. It logs a button click event with fixed
 * labels, runs the stored cancel callback if one is set, and then hides the dialog.
 */
package level.game.ui

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

private class StepsPermissionDenyAction(
        private val eventHelper: EventHelper,
        private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        // The event is logged first, so it is still recorded if the callback throws.
        eventHelper.buttonClickedEvent(
                buttonName = "Deny",
                screenName = "Step Dialog",
                subSection = "Step Tracker"
        )
        levelContext.currentDialogCancelAction?.invoke()
        levelContext.toggleStepsPermissionDialog(false, null, null)
    }
}
