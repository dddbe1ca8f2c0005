/*
 * A no-argument callback that sends the view model a request to remove the user from the roomId
 * stored at construction, without navigating.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class RemoveUserAction(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(
            GroupMeditationEvents.RemoveUserFromTheRoom(
                roomId = roomId
            )
        )
    }
}
