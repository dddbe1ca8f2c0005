/*
 * Click handler that freezes the streak for the day at index by passing its date, so index must be
 * in range.
 */
package level.game.level_core.components

import level.game.level_core.domain.CommitmentStreak

class StreakFreezeClick(
    private val freezeStreak: (String) -> Unit,
    private val commitmentDays: List<CommitmentStreak>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        freezeStreak(commitmentDays[index].date)
    }
}
