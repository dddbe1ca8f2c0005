/*
 * Menu action that logs a Delete click tagged Workout Details and Drop Down, then opens the delete
 * dialog. It passes a confirm callback that deletes seriesItem and a cancel callback that closes
 * the dialog again.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

// Logs the click and shows the delete confirmation dialog.
internal class DeleteWorkoutMenuAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse,
) : (ActivityResponse) -> Unit {
    /**
     * The passed item is unused; the confirm callback acts on the seriesItem given at
     * construction.
     */
    override fun invoke(it: ActivityResponse) {
        eventHelper.buttonClickedEvent("Delete", "Workout Details", "Drop Down")
        levelContext.toggleActivityDeleteDialog(
            true, DeleteSingleWorkoutAction(
                onEvent, context, seriesItem
            ), CloseDeleteDialogAction(
                levelContext
            )
        )
    }
}
