package level.game.utils

/**
 * Adapts the reload lambda to () -> Unit. Each call runs it once.
 */
private class ReloadStreakAction(
    private val reloadStreakCommitmentData: () -> Unit,
) : () -> Unit {
    override fun invoke() = reloadStreakCommitmentData()
}
