/*
 * Callback object that forwards the community-messages-seen event to the given TodayViewModel.
 */
package level.game.utils

import level.game.feature_today.presentation.viewmodels.TodayViewModel

class CommunityMessageSeenAction(
    private val todayViewModel: TodayViewModel,
) : () -> Unit {
    override fun invoke() {
        todayViewModel.onCommunityMessageSeen()
    }
}
