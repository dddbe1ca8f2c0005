/*
 * No-op click handler for the sleep stat card; clicking does nothing.
 */
package level.game.feature_performance.presentation

internal object PerformanceActivitySleepClick : () -> Unit {
    override fun invoke() = Unit
}
