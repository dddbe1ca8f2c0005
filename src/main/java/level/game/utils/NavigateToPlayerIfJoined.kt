/*
 * Reads the current values of three Compose State holders and, when they allow it, opens the
 * meditation player for roomId with the waiting screen popped from the back stack.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.presentation.GroupMeditationState
import level.game.level_core.constants.Screens
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

/**
 * Opens the player for the room once the meditation has started and the
 * current user is listed in the still active room.
 */
suspend fun navigateToPlayerIfJoined(
    roomId: String,
    navController: NavHostController,
    groupMeditationState: State<GroupMeditationState>,
    firebasedata: State<GroupMeditationRoomDetails?>,
    currentUserDetails: State<User>
) {
    if (groupMeditationState.value.hasMeditationStarted) {
        // A null room snapshot or user list makes the comparison with true fail, so nothing
        // happens until room data is loaded.
        if (firebasedata.value?.room_users?.any {
                it.user_id == currentUserDetails.value.uuid
            } == true && firebasedata.value?.room_active == true)
            roomId
                .takeIf { it.isNotEmpty() }
                ?.also {
                    // A missing media_id is passed on as an empty activityId rather than stopping
                    // the navigation.
                    navController.safeNavigate(
                        Screens.MediationPlayer(
                            activityId = firebasedata.value?.media_id ?: "",
                            roomId = roomId
                        ),
                        PopUpToWaitingScreen
                    )
                }

    }
}
