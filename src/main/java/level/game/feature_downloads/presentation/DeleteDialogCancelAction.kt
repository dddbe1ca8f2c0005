/*
 * Handles the Cancel button of the delete dialog. It logs a Cancel click for the My Download
 * screen, then hides the dialog through levelContext without sending any screen event.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DeleteDialogCancelAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Cancel",
            screenName = "My Download"
        )
        levelContext.toggleAllDeleteDialogVisibility(
            visible = false
        )
    }
}
