/*
 * Click handler for one streak day that opens the scratch page with that day's date.
 */
package level.game.level_core.components

import level.game.level_core.domain.CommitmentStreak

class StreakCompletedNavigateClick(
    private val commitmentDays: List<CommitmentStreak>,
    private val index: Int,
    private val navigateToScratchPage: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Taps on days that are not completed do nothing, and index must lie within
        // commitmentDays.
        if (commitmentDays[index].activityCompleted) {
            navigateToScratchPage(commitmentDays[index].date)
        }
    }
}
