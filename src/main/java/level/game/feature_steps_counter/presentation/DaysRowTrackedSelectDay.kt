/*
 * Handles a tapped day. It logs a button click with the date as a decimal string, then forwards
 * SelectDay to the supplied handler.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

internal class DaysRowTrackedSelectDay(
    private val eventHelper: EventHelper,
    private val onEvent: (StepsScreenEvents) -> Unit,
) : (Long) -> Unit {

    override fun invoke(date: Long) {
        // The click is logged before the selection is dispatched, so it is sent even if onEvent
        // throws.
        eventHelper.buttonClickedEvent("Date", "Step Tracker", date.toString())
        onEvent(StepsScreenEvents.SelectDay(date))
    }
}
