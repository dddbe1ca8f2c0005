/*
 * Wraps the view model as a string callback that reports each written chat text as an
 * OnChatWritten event.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal class ChatWrittenAction(private val viewModel: GroupMeditationViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.onEvent(GroupMeditationEvents.OnChatWritten(it))
    }
}
