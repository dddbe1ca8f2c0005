/*
 * String callback that ignores its argument and has no effect.
 */
package level.game.feature_streak_leaderboard.presentation

object StreakLeaderBoardScreenNameNoOp : (String) -> Unit{
    override fun invoke(p1: String) {
    }
}
