/*
 * Hosts the group meditation chat destination as a callable class that navigation invokes with the
 * animation scope and back stack entry. It picks a GroupMeditationViewModel, collects its room,
 * user and screen state, and reads the room id from the typed route. It starts room observation
 * once, then renders GroupMeditationChatScreen. Each callback is handed to the screen as an action
 * object bound to the navigator, the view model or the room id.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_group_meditation.data.GroupMeditationUser
import level.game.feature_group_meditation.presentation.GroupMeditationChatScreen
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.getSafeBackStackEntry

class GroupMeditationChatComposable(private val navController: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Share the view model with the parent graph's entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        // With no parent graph, or when the parent entry cannot be found, the view model is scoped
        // to this entry alone, so sibling screens do not share its state.
        val groupMeditationViewModel = if (parentRoute == null) {
            hiltViewModel<GroupMeditationViewModel>()
        } else {
            // The lookup is remembered per back stack entry, so recompositions reuse it instead of
            // searching the back stack each time.
            val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
            parentEntry?.let {
                hiltViewModel<GroupMeditationViewModel>(it)
            } ?: hiltViewModel()
        }
        // collectAsState turns each flow into Compose state, so every emission recomposes this
        // screen with the latest value.
        val groupMeditationState = groupMeditationViewModel.groupMeditationState.collectAsState()
        val currentUser = groupMeditationViewModel.currentUser.collectAsState()
        val currentRoomDetails = groupMeditationViewModel.currentRoomDetails.collectAsState()
        // A null roomId becomes an empty string, so observeRoom and every action below receive a
        // non-null String.
        val roomId = backStackEntry.toRoute<Screens.GroupMediationChatScreen>().roomId ?: ""

        var hasMeditationStarted = groupMeditationState.value.hasMeditationStarted

        // Keyed on Unit, so room observation starts once when the destination enters composition
        // and is cancelled when it leaves.
        LaunchedEffect(Unit) {
            observeRoom(groupMeditationViewModel, roomId)
        }

        // Before room details arrive, the host falls back to a default GroupMeditationUser and the
        // members and chats fall back to empty lists. The send and player actions receive the
        // State holders themselves rather than their current values.
        GroupMeditationChatScreen(
            hostUser = currentRoomDetails.value?.room_users?.firstOrNull { it.host } ?: GroupMeditationUser(),
            groupMembers = currentRoomDetails.value?.room_users ?: emptyList(),
            onBack = PopBackStackAction(navController),
            chats = currentRoomDetails.value?.room_chats ?: emptyList(),
            onChatChanged = ChatWrittenAction(groupMeditationViewModel),
            currentChat = groupMeditationState.value.writtenText,
            currentUserId = currentUser.value.uuid.toString(),
            onSendClicked = SendChatAction(groupMeditationViewModel, roomId, groupMeditationState),
            hasMeditationStarted = hasMeditationStarted,
            navigateToAudioPlayer = OpenPlayerAction(navController, roomId, currentRoomDetails),
            removeUserFromTheRoom = RemoveUserAction(groupMeditationViewModel, roomId)
        )

    }
}
