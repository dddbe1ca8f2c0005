/*
 * Handles the Allow button of the steps permission dialog. It logs the click, hides the dialog,
 * and then starts the runtime permission request through the helper.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper

private class StepsPermissionAllowAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val helper: RuntimePermissionHelper,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Allow", "Step Dialog", "Step Tracker")
        // The dialog is hidden before requestPermissions runs, so the two prompts are not shown at
        // once.
        levelContext.toggleStepsPermissionDialog(false)
        helper.requestPermissions()
    }
}
