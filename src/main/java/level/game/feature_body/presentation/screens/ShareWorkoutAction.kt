/*
 * Logs a share button click, then sends an OnUrlShared event. The event is built from the loaded
 * workout's category and id, with the id converted to text and the last flag set to false.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.data.EventHelper

internal class ShareWorkoutAction(
    private val eventHelper: EventHelper,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val singleWorkoutScreenState: SingleWorkoutScreenState
) : () -> Unit {
    override fun invoke() {
        // The click is logged before the null checks, so it is recorded even when nothing is
        // shared.
        eventHelper.buttonClickedEvent("Share", "Workout Details", "Single")
        // Requires loaded workout data with both category and id; if either is null, nothing is
        // shared.
        val category = singleWorkoutScreenState.singleWorkoutData?.workout?.category ?: return
        val id = singleWorkoutScreenState.singleWorkoutData?.workout?.id ?: return
        onEvent(
            BodySectionEvents.OnUrlShared(
                category,
                id.toString(),
                false
            )
        )
    }
}
