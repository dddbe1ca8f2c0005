/*
 * Opens the activity delete dialog and hands it a DeleteSingleWorkoutAction with the same event
 * sink, context and activity. Confirming the dialog sends the delete event; this call itself
 * deletes nothing.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.domain.ActivityResponse

internal class ConfirmDeleteWorkoutAction(
    private val levelContext: LevelContext,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleActivityDeleteDialog(
            true,
            DeleteSingleWorkoutAction(
                onEvent = onEvent,
                context = context,
                activity = activity
            )
        )
    }
}
