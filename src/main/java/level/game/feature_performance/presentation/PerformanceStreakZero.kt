/*
 * Supplier that returns 0f on every call, a constant float value.
 */
package level.game.feature_performance.presentation

private object PerformanceStreakZero : () -> Float {
    override fun invoke() = 0f
}
