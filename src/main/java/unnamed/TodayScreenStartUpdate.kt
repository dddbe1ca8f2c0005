/*
 * Starts an app update through the helper and result launcher, with isForced as the forced flag.
 * Unlike the flexible variant, it logs no click event.
 */
package unnamed

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import level.game.utils.InAppUpdateHelper

internal class TodayScreenStartUpdate(
    private val inAppUpdateHelper: InAppUpdateHelper,
    private val activityResultLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val isForced: Boolean
) : () -> Unit {

    override fun invoke() {
        this.inAppUpdateHelper.setUpdateInProgress(
            activityResultLauncher = this.activityResultLauncher,
            devForced = this.isForced
        )
    }
}
