/*
 * Invoking it runs the reward callback only if the tasks are all completed and the reward is not
 * yet claimed.
 */
package level.game.ui

import level.game.level_core.data.TodayStatsResponse

private class ClaimReward(
    private val tasks: TodayStatsResponse,
    private val onRewardClaimed: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (tasks.allCompleted && !tasks.isClaimed) {
            onRewardClaimed()
        }
    }
}
