package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

/**
 * Only asks the ViewModel to remove the user from roomId. Any navigation is left to the caller.
 */
internal class RemoveUserAction(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
    }
}
