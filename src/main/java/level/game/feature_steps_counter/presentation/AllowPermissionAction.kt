/*
 * Handles the Allow choice on the steps permission dialog as a no-argument callback. It logs an
 * analytics button click, hides the dialog through the shared level context, then asks the
 * permission helper to request permissions.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.data.RuntimePermissionHelper

internal class AllowPermissionAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val permissionHelper: RuntimePermissionHelper
): (() -> Unit) {

    override fun invoke() {
        // Button click event
        eventHelper.buttonClickedEvent(
            "Allow",
            "Step Dialog",
            "Step Tracker",
        )

        levelContext.toggleStepsPermissionDialog(false)
        permissionHelper.requestPermissions()
    }
}
