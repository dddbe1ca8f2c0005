package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

/**
 * Conditional observation of group room data based on ID presence.
 */
internal suspend fun observeGroupRoom(
    groupRoomId: String,
    groupMeditationViewModel: GroupMeditationViewModel,
) {
    // An empty ID means there is no room. Observation is skipped instead of being started with a
    // blank ID.
    if (groupRoomId.isNotEmpty()) {
        groupMeditationViewModel.observeRoomData(groupRoomId)
    }
}
