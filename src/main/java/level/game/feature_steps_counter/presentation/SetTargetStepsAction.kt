/*
 * Wraps a chosen target step count in a SetTargetSteps event for the view model.
 */
package level.game.feature_steps_counter.presentation

internal class SetTargetStepsAction(
    private val viewModel: StepsViewModel
) : (Int) -> Unit {

    override fun invoke(event: Int) {
        viewModel.onEvent(StepsScreenEvents.SetTargetSteps(event))
    }
}
