/*
 * Maps an offset to its negation, for example 40 becomes -40.
 */
package level.game.feature_performance.presentation

private object PerformanceStreakNegate : (Int) -> Int {
    override fun invoke(offset: Int) = -offset
}
