/*
 * Invoking it forwards PerformanceEvents.TabSelected, carrying the index captured at construction,
 * to the onEvent handler.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

class PerformanceTabSelectClickTwo(
    private val onEvent: (PerformanceEvents) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onEvent(PerformanceEvents.TabSelected(index))
    }
}
