/*
 * Logs a click on the postpone button, labelled with "Body" and "Step Tracker" in that order, and
 * does nothing else.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

private class DetailedStatLaterAction(
    private val eventHelper: EventHelper,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Do It Latter", "Body", "Step Tracker")
    }
}
