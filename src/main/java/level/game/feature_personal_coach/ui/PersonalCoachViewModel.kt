/*
 * Drives a personal coach chat screen by keeping the signed-in user, a UI state flow, and two
 * Compose lists of chat messages that the repository stores. On creation it loads the user, asks
 * for the first stored page of chats, and keeps collecting every stored chat to decide when to
 * show a rating card. Sending a message puts the user's text at index 0, calls the repository with
 * a freshly built JWT, turns the JSON reply into a response and puts that at index 0 as well. Each
 * new message is also saved through the repository, while older pages are appended at the end.
 */
package level.game.feature_personal_coach.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_personal_coach.domain.PersonalCoachRepo
import level.game.feature_personal_coach.ui.events.PersonalCoachUiState
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PersonalCoachNps
import level.game.level_core.data.PersonalCoachRequest
import level.game.level_core.data.PersonalCoachResponse
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.networking.Status
import level.game.level_core.room.entities.PersonalCoachMessages

@HiltViewModel
class PersonalCoachViewModel @Inject constructor(
    private val repo: PersonalCoachRepo,
    private val userDataRepository: UserDataRepository,
    private val jwtBuilder: JwtBuilder
): ViewModel() {

    /**
     * Holds a default User until the repository's first emission arrives, so until then its uuid
     * may be null and requests fall back to an empty user id.
     */
    val currentUser = MutableStateFlow(User())

    private val _personalCoachUiState = MutableStateFlow(PersonalCoachUiState())

    val personalCoachUiState: StateFlow<PersonalCoachUiState> = _personalCoachUiState.asStateFlow()


    /**
     * Its size serves as the paging offset, so messages added locally count too: after 10 loaded
     * chats plus one sent query and one reply, the next page is requested from offset 12.
     */
    val visibleChats = mutableStateListOf<PersonalCoachMessages>()
    val areChatsLoaded = mutableStateOf(false)
    /**
     * Grows only and skips any chat already present by equality, so repeated emissions of the same
     * stored rows do not duplicate entries.
     */
    val allChats = mutableStateListOf<PersonalCoachMessages>()



    init {
        viewModelScope.launch {
            currentUser.value = userDataRepository.data.first()
        }

        viewModelScope.launch {
            // Only populateChatList sets this flag, and visibleChats is still empty here, so the
            // first request uses offset 0 and limit 10.
            if (!areChatsLoaded.value) {
                populateChatList(repo.getChatsPaginated(
                    limit = 10,
                    offsetInt = visibleChats.size
                ))
            }
        }

        viewModelScope.launch {
            repo.getAllChats().collect { fetchedAllChats ->
                for (chat in fetchedAllChats) {
                    if (!allChats.contains(chat)) {
                        allChats.add(chat)
                    }
                }

                // The check needs exactly 8 collected chats, so an emission that moves the count
                // from 7 to 8 shows the card, while a jump from 7 straight to 9 would not.
                if (allChats.size == 8) {
                    _personalCoachUiState.update { it.copy(isNpsCardVisible = true) }
                }
            }
        }
    }

    /**
     * Runs on the IO dispatcher and first reads "recommendation" as a single object. Any
     * exception, such as the field being an array, moves on to the array parse, and a second
     * failure yields a fixed error text with no recommendations.
     */
    private suspend fun convertJsonObjectIntoMessageResponse(json: JsonObject): PersonalCoachResponse {
        return withContext(Dispatchers.IO) {
            try {
                val res = object : TypeToken<ActivityResponse>() {}.type
                val audioJson = json.getAsJsonObject("recommendation")
                val message = json.get("message").asString
                val recommendationObject = Gson().fromJson<ActivityResponse?>(
                    audioJson, res
                )
                PersonalCoachResponse(
                    message = message,
                    recommendations = recommendationObject?.let { listOf(it) }
                )
            }
            catch (e: Exception) {
            // Array form of the reply: an empty or null list is stored as null recommendations
            // rather than an empty list.
            try {
                val res2 = object : TypeToken<List<ActivityResponse>>() {}.type
                val audioJsonArray2 = json.getAsJsonArray("recommendation")
                val recommendationObject2 = Gson().fromJson<ArrayList<ActivityResponse>>(audioJsonArray2, res2)
                PersonalCoachResponse(
                    message = json.get("message").asString,
                    recommendations = if (!recommendationObject2.isNullOrEmpty()) recommendationObject2 else null
                )
            } catch (e: Exception) {
                PersonalCoachResponse(
                    message = "Something went wrong",
                    recommendations = null
                )
            }
        }
        }
    }

    /**
     * When the store has no chats, a greeting is shown only if nothing is visible yet and is also
     * saved, so the next load finds a non-empty store.
     */
    private fun populateChatList(messages: List<PersonalCoachMessages>) {
        areChatsLoaded.value = true
        if (messages.isEmpty()) {
            val initialGreeting = PersonalCoachMessages(
                messageType = "chatBotAI",
                senderMessage = null,
                aiMessage = PersonalCoachResponse(
                    message = "Hi there!\n\n" +
                            "I'm your personal coach, focused on enhancing your mental performance.\n\n" +
                            "⚫ Get tailored recommendations based on your emotions.\n\n" +
                            "⚫ Share your challenges—I'm here to help.\n\n" +
                            "⚫ Questions about meditation? Just ask!\n\n" +
                            "Let's reach your goals together!",
                    recommendations = null
                )
            )
            if (visibleChats.isEmpty()) {
                visibleChats.add(initialGreeting)
            }
            saveMessageIntoRoom(initialGreeting)
        }
    }

    /**
     * Launches the insert without waiting, so callers continue before the message is stored.
     */
    private fun saveMessageIntoRoom(message: PersonalCoachMessages) {
        viewModelScope.launch {
            repo.insertChat(message)
        }
    }

    private fun updateAiResponseIntoChat(response: PersonalCoachResponse) {
        val sendableMessage = PersonalCoachMessages(
            messageType = "chatBotAI",
            senderMessage = null,
            aiMessage = response
        )
        // Index 0 holds the newest message, while pages loaded later go to the end of the list.
        visibleChats.add(0, sendableMessage)

        saveMessageIntoRoom(sendableMessage)

    }

    /**
     * Reads the current text when called, so it must run before the text is cleared.
     */
    private fun updateUserQueryIntoChat() {
        val sendableMessage = PersonalCoachMessages(
            messageType = "chatBotSender",
            senderMessage = _personalCoachUiState.value.currentWrittenMessage,
            aiMessage = null
        )
        visibleChats.add(0, sendableMessage)
        saveMessageIntoRoom(sendableMessage)
    }

    /**
     * Appends the next page of 10 using the visible list's size as the offset.
     */
    fun loadMoreMessages() {
        viewModelScope.launch {
            visibleChats.addAll(repo.getChatsPaginated(
                limit = 10,
                offsetInt = visibleChats.size
            ))
        }
    }

    fun onNpsCardClicked(npsScore: Int) {


        // A negative score means the card was dismissed: it is hidden and marked as given without
        // saving anything. A score of zero or more is saved, shown as selected for two seconds,
        // and then the card is hidden.
        if (npsScore >= 0) {
            viewModelScope.launch {
                repo.saveChatBotNpsScore(
                    userId = currentUser.value.uuid ?: "",
                    npsScore = npsScore,
                    requestItem = PersonalCoachNps(
                        currentUser.value.uuid ?: "",
                        npsScore
                    )
                )
                _personalCoachUiState.update { it.copy(selectedNpsRating = npsScore) }
                delay(2000)
                _personalCoachUiState.update { it.copy(isNpsGiven = true, isNpsCardVisible = false) }
            }
        } else {
            _personalCoachUiState.update { it.copy(isNpsGiven = true, isNpsCardVisible = false) }
        }


    }


    fun onWrittenMessageChanged(message: String) {
        _personalCoachUiState.update { it.copy(currentWrittenMessage = message) }
    }

    fun sendMessage() {
        viewModelScope.launch {
            _personalCoachUiState.update { it.copy(isWriting = true) }

            // The query is added and the request built before the text is cleared, because both
            // read currentWrittenMessage and would otherwise send an empty question.
            updateUserQueryIntoChat()

            val userGptRequest = PersonalCoachRequest(
                userId = currentUser.value.uuid ?: "",
                question = _personalCoachUiState.value.currentWrittenMessage
            )

            // Clear the written messages
            _personalCoachUiState.update { it.copy(currentWrittenMessage = "") }

            val resource = repo.sendMessage(
                request = userGptRequest,
                jwtToken = jwtBuilder.createJwt(emptyMap())
            )

            when (resource.status) {
                Status.SUCCESS -> {
                    // A successful response's payload is treated as a JsonObject holding "message"
                    // and "recommendation".
                    val json = resource.data!! as JsonObject
                    val response = convertJsonObjectIntoMessageResponse(json)
                    updateAiResponseIntoChat(response)
                }
                else -> {
                    // Every status other than success shows the same fixed error reply in the
                    // chat.
                    val response = PersonalCoachResponse(
                        message = "Something went wrong",
                        recommendations = null
                    )
                    updateAiResponseIntoChat(response)
                }
            }

            // Runs after either branch has added its reply, so the writing indicator stays on for
            // the whole round trip.
            _personalCoachUiState.update { it.copy(isWriting = false, currentWrittenMessage = "") }
        }
    }

}
