/*
 * No-op no-argument callback, for slots that require an action.
 */
package level.game.feature_performance.presentation

private object PerformanceMyActivityEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
