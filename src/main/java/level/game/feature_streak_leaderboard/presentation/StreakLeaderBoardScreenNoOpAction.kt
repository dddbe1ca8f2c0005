/*
 * No-argument callback whose invocation has no effect at all.
 */
package level.game.feature_streak_leaderboard.presentation

object StreakLeaderBoardScreenNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
