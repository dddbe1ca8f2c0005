/*
 * When LevelContext's removeUserFromRoom flag is set and roomId is not empty, run sends
 * RemoveUserFromTheRoom for that room to GroupMeditationViewModel.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.components.LevelContext

class RemoveUserFromRoomEffect(
    private val levelContext: LevelContext,
    private val roomId: String,
    private val groupMeditationViewModel: GroupMeditationViewModel
) {
    fun run() {
        if (levelContext.removeUserFromRoom.value && roomId.isNotEmpty()) {
            groupMeditationViewModel.onEvent(
                GroupMeditationEvents.RemoveUserFromTheRoom(
                    roomId
                )
            )
            // Clearing the flag right after sending makes later run calls do nothing until the
            // flag is set again.
            levelContext.toggleRemoveFromRoomListener(
                false
            )
        }
    }
}
