/*
 * Wraps a reload callback as a no-argument function object that only delegates to it.
 */
package level.game.utils

internal class ReloadStreakAction(
    private val reloadStreakCommitmentData: () -> Unit,
) : () -> Unit {
    override fun invoke() = reloadStreakCommitmentData()
}
