/*
 * Opens the delete confirmation dialog. It asks levelContext to show the dialog and hands it a new
 * cancel action and a new confirm action. The confirm action gets the activitiesToDelete list and
 * onEvents given here, so its toast wording is based on this list. Unlike the other button
 * handlers, opening the dialog logs no click event.
 */
package level.game.feature_downloads.presentation

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

internal class ShowDeleteDialogAction(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val context: Context,
    private val activitiesToDelete: List<ActivityResponse>,
    private val onEvents: (DownloadScreenEvents) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        // Both handlers are built anew on each invocation and share the same eventHelper. The
        // cancel handler gets levelContext so that it can hide this same dialog again.
        levelContext.toggleAllDeleteDialogVisibility(
            visible = true,
            deleteDialogCancelAction = DeleteDialogCancelAction(
                eventHelper = eventHelper,
                levelContext = levelContext
            ),
            deleteDialogConfirmAction = DeleteDialogConfirmAction(
                eventHelper = eventHelper,
                context = context,
                activitiesToDelete = activitiesToDelete,
                onEvents = onEvents
            )
        )
    }
}
