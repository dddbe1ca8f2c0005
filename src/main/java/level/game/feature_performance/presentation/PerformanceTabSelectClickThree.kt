/*
 * Click callback that reports a tab selection by sending PerformanceEvents.TabSelected with the
 * index fixed at construction.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

class PerformanceTabSelectClickThree(
    private val onEvent: (PerformanceEvents) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onEvent(PerformanceEvents.TabSelected(index))
    }
}
