/*
 * Emits OnUrlShared with the category of the state's current series item, the id of the item
 * passed in, and false, after a Share click event tagged Workout Details and Drop Down.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

// Logs the click and shares the item under the current series' category.
internal class ShareSeriesItemAction(
    private val eventHelper: EventHelper,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val seriesScreenState: WorkoutSeriesScreenState,
) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        eventHelper.buttonClickedEvent("Share", "Workout Details", "Drop Down")
        // The category is read from currentSeriesItem each time this runs; if none is set, an
        // empty string is sent instead.
        onEvent(
            BodySectionEvents.OnUrlShared(
                seriesScreenState.currentSeriesItem?.category ?: "", it.id.toString(), false
            )
        )
    }
}
