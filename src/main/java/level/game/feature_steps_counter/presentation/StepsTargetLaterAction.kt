/*
 * Logs a postpone click with "Step Tracker" before "Body", the reverse order of
 * DetailedStatLaterAction, and takes no other action.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

private class StepsTargetLaterAction(
    private val eventHelper: EventHelper,
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Do It Latter", "Step Tracker", "Body")
    }
}
