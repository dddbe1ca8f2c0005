/*
 * Starts observing a group meditation room, then adds the current user unless the room snapshot
 * already lists them. The snapshot is read from firebaseDetails right after observeRoomData is
 * called, and a null uuid skips the join entirely.
 */
package level.game.utils

import androidx.compose.runtime.State

import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.domain.User

suspend fun observeRoomAndJoin(
    viewModel: GroupMeditationViewModel,
    roomId: String,
    currentUserDetails: State<User>,
    roomHostId: String,
    firebaseDetails: State<GroupMeditationRoomDetails?>
) {
    viewModel.observeRoomData(roomId)
    if (currentUserDetails.value.uuid != null) {
        val roomUsers = firebaseDetails.value?.room_users
        // The join runs when room_users is null, empty or has no entry with this uuid; a match
        // returns Unit from let, so run is skipped.
        roomUsers?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.user_id == currentUserDetails.value.uuid }?.let {
                //User is already in the room
            } ?: run {
            viewModel.onEvent(
                GroupMeditationEvents.AddUserToRoom(
                    roomId = roomId,
                    hostId = roomHostId
                )
            )
        }
    }
}
