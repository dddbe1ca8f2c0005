package level.game.level_core.components

/**
 * Zero-argument callback that does nothing when a leaderboard item fires it.
 */
object StreakLeaderboardItemNoOp : () -> Unit {
    override fun invoke() = Unit
}
