package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

/**
 * Sends a delete event for the item captured at construction. The delete menu action hands it to
 * the confirmation dialog.
 */
internal class DeleteSingleWorkoutAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val context: Context,
    private val seriesItem: ActivityResponse,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            BodySectionEvents.DeleteSingleWorkout(
                context, seriesItem
            )
        )
    }
}
