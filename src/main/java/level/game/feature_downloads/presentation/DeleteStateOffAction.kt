/*
 * Handles the Close button. It logs a Close click for the My Download screen, then sends
 * DeleteStateOff through onEvents to ask for delete mode to end.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.data.EventHelper

internal class DeleteStateOffAction(
    private val eventHelper: EventHelper,
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Close",
            screenName = "My Download"
        )
        onEvents(
            DownloadScreenEvents.DeleteStateOff
        )
    }
}
