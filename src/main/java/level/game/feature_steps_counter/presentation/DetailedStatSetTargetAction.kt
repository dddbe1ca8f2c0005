/*
 * Logs a click on the start-walking button, then passes the chosen step target unchanged to the
 * supplied setter.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

private class DetailedStatSetTargetAction(
    private val eventHelper: EventHelper,
    private val onSetTargetSteps: (Int) -> Unit,
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        // Logging comes first, so the event is recorded even if onSetTargetSteps fails.
        eventHelper.buttonClickedEvent("Let's walk", "Body", "Step Tracker")
        onSetTargetSteps(value)
    }
}
