/*
 * Handles the Confirm button of the delete dialog. It logs a Delete click for the My Download
 * screen, shows a short toast, and then sends DeleteTheItems through onEvents.
 */
package level.game.feature_downloads.presentation

import android.content.Context
import android.widget.Toast

import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class DeleteDialogConfirmAction(
    private val eventHelper: EventHelper,
    private val context: Context,
    private val activitiesToDelete: List<ActivityResponse>,
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Delete",
            screenName = "My Download"
        )
        // The wording depends on the size of the list: exactly one activity gives the singular
        // text, while zero or two and more give the plural. For example, 3 selected activities
        // show Activities Deleted.
        Toast.makeText(
            context,
            if (activitiesToDelete.size == 1) "Activity Deleted" else "Activities Deleted",
            Toast.LENGTH_SHORT
        ).show()
        // The event carries no list of items, so the toast count and the deletion itself come from
        // separate sources.
        onEvents(
            DownloadScreenEvents.DeleteTheItems
        )
    }

}
