/*
 * Singleton callback that takes a String and returns without any effect.
 */
package level.game.feature_performance.presentation

internal object LeagueLeaderboardList2 : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
