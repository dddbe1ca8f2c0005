/*
 * Logs a Share button click for the series workout details. It then asks onEvent to share a link
 * built from the current item's category and the first series item's id.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.data.EventHelper

internal class WorkoutSeriesScreenShareAction(
    private val eventHelper: EventHelper,
    private val workoutSeriesScreenState: WorkoutSeriesScreenState,
    private val onEvent: (BodySectionEvents) -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            "Share",
            "Workout Details",
            "Series"
        )
        // The click is logged even when the list is empty, but then no share event is sent. A null
        // category or a null first id falls back to "".
        if (workoutSeriesScreenState.seriesItems.isNotEmpty()) {
            onEvent.invoke(
                BodySectionEvents.OnUrlShared(
                    workoutSeriesScreenState.currentSeriesItem?.category ?: "",
                    workoutSeriesScreenState.seriesItems[0]?.id?.toString() ?: "",
                    true
                )
            )
        }
    }
}
