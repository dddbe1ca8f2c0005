package level.game.feature_performance.presentation

/**
 * Empty click handler for the workout card.
 */
internal object PerformanceActivityStats121 : Function0<Unit> {
    override fun invoke() {
    }
}
