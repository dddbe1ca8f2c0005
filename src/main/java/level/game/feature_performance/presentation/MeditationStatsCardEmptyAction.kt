/*
 * No-op callback object, passed as the meditation stat card's click action.
 */
package level.game.feature_performance.presentation

internal object MeditationStatsCardEmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
