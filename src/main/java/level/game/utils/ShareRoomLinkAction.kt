/*
 * A callback that takes the Context and roomId at call time, not at construction, and forwards
 * both to the view model as a share-link event.
 */
package level.game.utils

import android.content.Context
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class ShareRoomLinkAction(
    private val viewModel: GroupMeditationViewModel
) : (Context, String) -> Unit {
    override fun invoke(context: Context, roomId: String) {
        viewModel.onEvent(
            GroupMeditationEvents.ShareRoomLink(
                roomId = roomId,
                context = context
            )
        )
    }
}
