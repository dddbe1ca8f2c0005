/*
 * Sends a StartDownloadImmediately event for the stored context and activity.
 * DownloadAvailabilityHandler uses it as the confirm action of the monthly user's first-download
 * dialog.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadImmediatelyAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        onEvent(BodySectionEvents.StartDownloadImmediately(context, activity))
    }
}
