/*
 * Sets the step target. It logs the start-walking click, then sends SetTargetSteps with the given
 * value straight to StepsViewModel.
 */
package level.game.feature_steps_counter.presentation

import level.game.level_core.data.EventHelper

private class StepsTargetSetAction(
    private val eventHelper: EventHelper,
    private val viewModel: StepsViewModel,
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        eventHelper.buttonClickedEvent("Let's walk", "Step Tracker", "Body")
        // The value goes to the view model as passed; this class does not check its range.
        viewModel.onEvent(StepsScreenEvents.SetTargetSteps(value))
    }
}
