/*
 * Handles a click on the app update control. It records a button-click event for the Today screen,
 * then asks the update helper to start an update through the given launcher, with isFlexible as
 * the flexible flag.
 */
package unnamed

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import level.game.level_core.data.EventHelper
import level.game.utils.InAppUpdateHelper

internal class TodayScreenFlexibleUpdate(
    private val eventHelper: EventHelper,
    private val inAppUpdateHelper: InAppUpdateHelper,
    private val activityResultLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val isFlexible: Boolean
) : () -> Unit {

    override fun invoke() {
        this.eventHelper.buttonClickedEvent(
            buttonName = "App Update",
            screenName = "Today"
        )
        // This runs after the event is logged, so the click is recorded even if starting the
        // update throws.
        this.inAppUpdateHelper.setUpdateInProgress(
            activityResultLauncher = this.activityResultLauncher,
            devFlexed = isFlexible
        )
    }
}
