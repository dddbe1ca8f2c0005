/*
 * No-op callback object used as the workout stat card's click action.
 */
package level.game.feature_performance.presentation

internal object WorkoutStatsCardEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
