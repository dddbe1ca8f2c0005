/*
 * Function object that hands each screen event straight to the performance view model's onEvent.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

class ScreenEventForwarder(
    private val viewModel: PerformanceViewModel
) : (PerformanceEvents) -> Unit {
    override fun invoke(event: PerformanceEvents) {
        viewModel.onEvent(event)
    }
}
