/*
 * Singleton callback that takes an Int index, ignores it and does nothing.
 */
package level.game.feature_performance.presentation

internal object LeagueLeaderboardList1 : Function1<Int, Unit> {
    override fun invoke(index: Int) {
    }
}
