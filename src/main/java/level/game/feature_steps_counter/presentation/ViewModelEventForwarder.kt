package level.game.feature_steps_counter.presentation

// Forwards screen events to the view model.

internal class ViewModelEventForwarder(
    private val viewModel: StepsViewModel
) : (StepsScreenEvents) -> Unit {

    /**
     * Passes each event unchanged; handling is entirely up to the view model.
     */
    override fun invoke(event: StepsScreenEvents) {
        viewModel.onEvent(event)
    }
}
