/*
 * Builds a nested navigation graph for group meditation, where an info screen leads, on invite, to
 * a host waiting room. The waiting room reads the meditation arguments from the parent graph's
 * back stack entry, asks its view model to create a room when none exists yet, and renders the
 * members and host from the observed room details. When the state reports that meditation has
 * started, it moves to the player and drops itself from the back stack. Chat, share, start and
 * leave actions are passed to the view model as events or turned into navigation.
 */
package level.game.feature_group_meditation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationInfoScreen
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.feature_group_meditation.presentation.GroupMeditationWaitingRoom
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun NavGraphBuilder.groupMeditationNavigation(
    eventHelper: EventHelper,
    navController: NavHostController
) {
    // Entering the parent route opens the info screen first, and this parent entry's route object
    // is where the waiting room later reads its meditation arguments.
    navigation<Screens.GroupMeditationParent>(
        startDestination = Screens.GroupMeditationInfoScreen,
    ) {
        composable<Screens.GroupMeditationInfoScreen> {
            // Each invite tap logs a button event before moving to the host waiting room.
            GroupMeditationInfoScreen(
                onInviteFriends = {
                    eventHelper.buttonClickedEvent("Invite Friends", "Group Meditation")
                    navController.safeNavigate(Screens.GroupMeditationHostWaitingScreen)
                }
            )
        }
        composable<Screens.GroupMeditationHostWaitingScreen> {
            // Called with no arguments, hiltViewModel scopes the view model to this destination's
            // back stack entry rather than to the parent graph.
            val viewModel: GroupMeditationViewModel = hiltViewModel()
            val groupMeditationState by viewModel.groupMeditationState.collectAsState()
            val currentUser by viewModel.currentUser.collectAsState()
            // Back stack entry of the parent graph, which carries the meditation arguments
            val parentEntry = remember(it) {
                // getBackStackEntry throws when the parent route is not on the back stack, so a
                // failed lookup becomes null. Keying remember on this entry does the lookup once
                // per entry.
                try {
                    navController.getBackStackEntry<Screens.GroupMeditationParent>()
                } catch (e: Exception) { null }
            }
            val parentRoute: Screens.GroupMeditationParent? = parentEntry?.toRoute<Screens.GroupMeditationParent>()
            // With no parent entry, the arguments fall back to empty strings and zero XP, and the
            // room is still requested with those values.
            val meditationId = parentRoute?.meditationId ?: ""
            val meditationName = parentRoute?.meditationName ?: ""
            val meditationXp = parentRoute?.meditationXpPoints ?: 0
            val meditationUrl = parentRoute?.meditationUrl ?: ""
            val roomDetails by viewModel.currentRoomDetails.collectAsState()

            // This runs once each time the screen enters composition, for example after returning
            // from chat. The empty-roomId check keeps a room that already exists from being
            // created again.
            LaunchedEffect(Unit) {
                if (groupMeditationState.roomId.isEmpty()) {
                    viewModel.onEvent(
                        GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore(
                            onSuccess = {},
                            meditationId = meditationId.toString(),
                            meditationName = meditationName,
                            meditationXpPoints = meditationXp,
                            meditationUrl = meditationUrl
                        )
                    )
                }
            }

            // This restarts whenever hasMeditationStarted changes. If room details have not loaded
            // yet, the player gets an empty activityId.
            LaunchedEffect(groupMeditationState.hasMeditationStarted) {
                if (groupMeditationState.hasMeditationStarted && groupMeditationState.roomId.isNotEmpty()) {
                    navController.safeNavigate(
                        Screens.MediationPlayer(
                            activityId = roomDetails?.media_id ?: "",
                            roomId = groupMeditationState.roomId,
                            subSection = "Mind",
                            imFrom = "Group Meditation",
                        )
                    ) {
                        // The inclusive pop removes the waiting room, so pressing back in the
                        // player does not return to it.
                        popUpTo(Screens.GroupMeditationHostWaitingScreen) { inclusive = true }
                    }
                }
            }

            // The host is the first member flagged as host, or an empty string if none is. Leaving
            // sends the removal event before popping the screen.
            GroupMeditationWaitingRoom(
                roomId = groupMeditationState.roomId,
                onBack = {
                    viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(groupMeditationState.roomId)
                    )
                    navController.popBackStack()
                },
                currentUserDetails = currentUser,
                groupMembers = roomDetails?.room_users ?: emptyList(),
                hostId = roomDetails?.room_users?.firstOrNull { it.host }?.user_id ?: "",
                navigateToChats = {
                    if (groupMeditationState.roomId != "") {
                        // Chat opens only after a room id exists, because the chat route is built
                        // from that id.
                        navController.safeNavigate(Screens.GroupMediationChatScreen(groupMeditationState.roomId))
                    }
                },
                onStartMeditation = {
                    viewModel.onEvent(GroupMeditationEvents.StartMeditation(groupMeditationState.roomId))
                },
                onShareLink = { context, id ->
                    eventHelper.buttonClickedEvent(
                        "Invite Friends",
                        "Chat Room",
                        "Group Meditation"
                    )
                    viewModel.onEvent(GroupMeditationEvents.ShareRoomLink(context, id))
                },
                removeUserFromRoom = {
                    viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(groupMeditationState.roomId))
                },
            )
        }
    }
}
