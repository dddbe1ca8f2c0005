/*
 * Event callback for the offers section that discards each PerformanceEvents value.
 */
package level.game.feature_performance.presentation

import level.game.feature_performance.events.PerformanceEvents

private object PerformanceOfferForYouEvent : (PerformanceEvents) -> Unit {
    override fun invoke(event: PerformanceEvents) = Unit
}
