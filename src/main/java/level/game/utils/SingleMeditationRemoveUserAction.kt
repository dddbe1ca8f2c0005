/*
 * Removes the current user from the group meditation room named by roomId by sending one
 * RemoveUserFromTheRoom event to the group view model.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class SingleMeditationRemoveUserAction(
    private val groupMeditationViewModel: GroupMeditationViewModel,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
    }
}
