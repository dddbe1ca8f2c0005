/*
 * Holds the UI state for a group meditation room. On creation it loads the current user once. The
 * create-room event gets a room id from the backend using a JWT, then saves the room record and
 * starts listening to it through the Firebase manager. Snapshots from the listener fill
 * currentRoomDetails and can switch on hasMeditationStarted. The chat, join and leave handlers
 * read currentUser and currentRoomDetails, so until the user load and a listener emission arrive
 * they work with default or null values.
 */
package level.game.feature_group_meditation.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_group_meditation.data.GroupMeditationFirebaseManager
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.domain.GroupMeditationRepo
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status

@HiltViewModel
class GroupMeditationViewModel @Inject constructor(
    private val groupMeditationRepo: GroupMeditationRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    savedStateHandle: SavedStateHandle,
    private val groupMeditationFirebaseManager: GroupMeditationFirebaseManager,
    private val urlShareHelper: UrlShareHelper
) : ViewModel() {

    /**
     * Starts as a default User(). The init coroutine replaces it, so handlers that run earlier
     * send that default's uuid, name and image.
     */
    val currentUser = MutableStateFlow(User())
    val currentRoomDetails = MutableStateFlow<GroupMeditationRoomDetails?>(null)
    /**
     * Keeps the one live room collector so that the next observeRoomData call can cancel it before
     * starting another.
     */
    private var roomObserverJob: Job? = null

    private val _groupMeditationState = MutableStateFlow(GroupMeditationState())
    val groupMeditationState: StateFlow<GroupMeditationState> =
        _groupMeditationState.asStateFlow()

    /**
     * Takes only the first emission from the repository, so later changes to the stored user do
     * not reach currentUser.
     */
    init {
        viewModelScope.launch {
            currentUser.update {
                userDataRepository.getData().first()
            }
        }
    }

    fun observeRoomData(roomId: String) {
        roomObserverJob?.cancel()
        roomObserverJob = viewModelScope.launch {
            // This collect does not return while the flow is active. Each call replaces the
            // previous collector, and the latest one lives until viewModelScope is cleared.
            groupMeditationFirebaseManager.observeRoomDataFromFirestore(roomId).collect {
                currentRoomDetails.value = it
                // Only ever sets hasMeditationStarted to true and never resets it. Once set, the
                // flag stays even if a later snapshot shows the room as inactive.
                if (it.has_meditation_started && it.room_active) {
                    _groupMeditationState.update { groupMeditationState ->
                        groupMeditationState.copy(
                            hasMeditationStarted = true
                        )
                    }
                }
            }
        }
    }
    fun onEvent(event: GroupMeditationEvents) {
        when (event) {
            is GroupMeditationEvents.GenerateRoomIdAndCreateRoomInFirestore -> {
                viewModelScope.launch {
                    // The token is built with an empty claims map, and a new one is made for each
                    // create request.
                    val accessToken = jwtBuilder.createJwt(emptyMap())
                    val response = groupMeditationRepo.getRoomId(accessToken)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // If the response has null data, roomId becomes empty and the save and
                            // observe steps below still run with that value.
                            _groupMeditationState.value =
                                _groupMeditationState.value.copy(roomId = response.data?.roomId ?: "")
                            // onSuccess runs before the Firebase save is called, so the caller
                            // continues before the room record is written.
                            event.onSuccess()
                            // create a firebase record for the following room
                            groupMeditationFirebaseManager.saveMeditationAndHostDetails(
                                hostUserDetails = currentUser.value,
                                roomId = _groupMeditationState.value.roomId,
                                meditationName = event.meditationName,
                                meditationId = event.meditationId,
                                meditationUrl = event.meditationUrl,
                                meditationXpPoints = event.meditationXpPoints.toString()
                            )
                            // Reads the room id back from state, which was set just above, and
                            // starts listening only after the save call returns.
                            observeRoomData(_groupMeditationState.value.roomId)
                        }
                        else -> {

                        }
                    }
                }
            }

            is GroupMeditationEvents.ShareRoomLink -> {
                viewModelScope.launch {
                    urlShareHelper.generateGroupMeditationLink(
                        context = event.context,
                        title = "",
                        roomId = event.roomId,
                        userId = currentUser.value.uuid.toString()
                    )
                }
            }

            is GroupMeditationEvents.AddUserToRoom -> {
                // The check does not compare room ids. If currentRoomDetails is null or belongs to
                // another room, the add always runs; if the user is already listed, the handler
                // returns without adding or observing.
                viewModelScope.launch {
                    // skip when the known room already has an entry for the current user
                    if (currentRoomDetails.value?.room_users?.any { room_user ->
                            room_user.user_id == currentUser.value.uuid.toString()
                        } == true) {
                        return@launch
                    }
                    groupMeditationFirebaseManager.addUserToARoom(
                        userId = currentUser.value.uuid.toString(),
                        userImageUrl = currentUser.value.image_url ?: "",
                        roomId = event.roomId,
                        userName = currentUser.value.name ?: "",
                        isHost = currentUser.value.uuid == event.hostId
                    )
                    // Listening starts after the add, so the new snapshot includes this user and a
                    // repeated join event is then skipped by the check above.
                    observeRoomData(event.roomId)
                }
            }

            is GroupMeditationEvents.OnChatWritten -> {
                // Runs synchronously with no coroutine, so each keystroke updates writtenText
                // right away.
                _groupMeditationState.update {
                    it.copy(
                        writtenText = event.writtenText
                    )
                }
            }

            is GroupMeditationEvents.SendChat -> {
                viewModelScope.launch {
                    // The chat is sent only after some room snapshot has arrived. The text is
                    // cleared in both cases, so a message written before that is dropped.
                    if (currentRoomDetails.value != null) {
                        groupMeditationFirebaseManager.sendChat(
                            chat = _groupMeditationState.value.writtenText,
                            userName = currentUser.value.name ?: "",
                            roomId = event.roomId,
                            userId = currentUser.value.uuid.toString(),
                            senderImageUrl = currentUser.value.image_url ?: ""
                        )
                    }
                    _groupMeditationState.update {
                        it.copy(
                            writtenText = ""
                        )
                    }
                }
            }

            is GroupMeditationEvents.StartMeditation -> {
                // Only writes the started status. The local hasMeditationStarted flag changes when
                // the listener later sees a room that is both started and active.
                viewModelScope.launch {
                    groupMeditationFirebaseManager.updateRoomStatusToStarted(
                        event.roomId
                    )
                }
            }

            is GroupMeditationEvents.RemoveUserFromTheRoom -> {
                viewModelScope.launch {
                    // Removal leaves roomObserverJob running, so snapshots of the left room keep
                    // updating currentRoomDetails.
                    groupMeditationFirebaseManager.removeUserFromRoom(
                        roomId = event.roomId,
                        userId = currentUser.value.uuid.toString()
                    )
                }
            }
            else -> {

            }
        }
    }
}
