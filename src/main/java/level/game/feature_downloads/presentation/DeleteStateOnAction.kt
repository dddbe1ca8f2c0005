/*
 * Handles the Edit button. It logs an Edit click for the My Download screen, then sends
 * DeleteStateOn through onEvents to ask for delete mode.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.data.EventHelper

internal class DeleteStateOnAction(
    private val eventHelper: EventHelper,
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Edit",
            screenName = "My Download"
        )
        onEvents(
            DownloadScreenEvents.DeleteStateOn
        )
    }
}
