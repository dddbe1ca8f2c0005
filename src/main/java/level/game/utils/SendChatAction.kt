/*
 * Send-chat callback that emits a SendChat event for its room only when the current written text
 * is non-empty.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationState
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal class SendChatAction(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String,
    private val groupMeditationState: State<GroupMeditationState>,
) : () -> Unit {
    override fun invoke() {
        // The text is read from state on each call, so an empty draft is silently ignored.
        if (groupMeditationState.value.writtenText.isNotEmpty()) {
            viewModel.onEvent(GroupMeditationEvents.SendChat(roomId))
        }
    }
}
