/*
 * Builds the composable content for the group meditation waiting-room navigation destination. It
 * resolves a view model scoped to the parent graph when there is one, reads the room and host ids
 * from the route, and collects the view model's state, user and room-details flows. Once a user id
 * is known and no room details have arrived, it starts observing and joining the room. When
 * details exist, it renders the waiting room and navigates to the player once the meditation
 * starts. Back presses and the leave action both remove the user from the room before popping.
 */
package level.game.utils

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_group_meditation.presentation.GroupMeditationWaitingRoom
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

internal fun WaitingRoomDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        val parentGraphRoute = backStackEntry.destination.parent?.route
        // Share the ViewModel with the parent navigation graph when there is one
        val viewModel: GroupMeditationViewModel = if (parentGraphRoute == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(backStackEntry) {
                navController.getSafeBackStackEntry(parentGraphRoute)
            }
            // Falls back to this destination's own view model when the parent entry is missing.
            parentEntry?.let { hiltViewModel<GroupMeditationViewModel>(it) }
                ?: hiltViewModel<GroupMeditationViewModel>()
        }
        val params: Screens.GroupMeditationWaitingScreen? =
            backStackEntry.toRoute<Screens.GroupMeditationWaitingScreen>()

        val groupMeditationState = viewModel.groupMeditationState.collectAsState()
        val user = viewModel.currentUser.collectAsState()
        val firebaseData = viewModel.currentRoomDetails.collectAsState()
        // Missing params give empty ids, which skip the observe-and-join effect below.
        val roomId = params?.roomId ?: ""
        val hostId = params?.hostId ?: ""
        if (roomId.isNotEmpty() && hostId.isNotEmpty()) {
            LaunchedEffect(
                user.value,
                firebaseData.value
            ) {
                // The effect is keyed on user and details, so it reruns when either changes; the
                // null check stops it rejoining once details arrive.
                if (!user.value.uuid.isNullOrEmpty() && firebaseData.value == null) {
                    observeRoomAndJoin(viewModel, roomId, user, hostId, firebaseData)
                }
            }
        }
        // Removes the user from the room before popping, matching the leave callback passed to the
        // waiting room.
        BackHandler(
            enabled = true,
            onBack = {
                viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
                navController.popBackStack()
            }
        )

        firebaseData.value?.let { details ->
            // Move on to the player once the meditation has started
            LaunchedEffect(
                key1 = groupMeditationState.value.hasMeditationStarted
            ) {
                if (groupMeditationState.value.hasMeditationStarted) {
                    navController.safeNavigate(
                        Screens.MediationPlayer(firebaseData.value?.media_id ?: "", roomId)
                    )
                }
            }
            // The host id is the user_id of the first room user flagged as host, or empty if there
            // is none.
            GroupMeditationWaitingRoom(
                groupMeditationState.value.roomId,
                {
                    viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
                    navController.popBackStack()
                },
                user.value,
                details.room_users,
                details.room_users.find { it.host }?.user_id ?: "",
                OpenChatIfRoomKnown(roomId, navController),
                StartMeditationAction(viewModel, roomId),
                ShareRoomLinkAction(viewModel),
                RemoveUserAction(viewModel, roomId)

            )
        }
    }
}
