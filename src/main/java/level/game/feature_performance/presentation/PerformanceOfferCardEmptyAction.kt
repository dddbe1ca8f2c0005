/*
 * No-op callback for offer card actions that need no behavior.
 */
package level.game.feature_performance.presentation

private object PerformanceOfferCardEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
