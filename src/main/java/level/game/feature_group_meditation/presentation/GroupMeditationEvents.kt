/*
 * Lists the actions a group meditation screen sends to its handler, with each case carrying the
 * data it needs: room creation with a success callback, joining, sharing, starting, leaving and
 * chat input.
 */
package level.game.feature_group_meditation.presentation

import android.content.Context

sealed interface GroupMeditationEvents {

    data class GenerateRoomIdAndCreateRoomInFirestore(
        val onSuccess: () -> Unit,
        val meditationId: String,
        val meditationName: String,
        val meditationXpPoints: Int,
        val meditationUrl: String,
    ) : GroupMeditationEvents

    data class AddUserToRoom(
        val roomId: String,
        val hostId: String,
    ) : GroupMeditationEvents

    /**
     * Carries a Context because starting a share action on Android needs one.
     */
    data class ShareRoomLink(
        val context: Context,
        val roomId: String,
    ) : GroupMeditationEvents

    data class StartMeditation(
        val roomId: String,
    ) : GroupMeditationEvents

    data class RemoveUserFromTheRoom(
        val roomId: String
    ) : GroupMeditationEvents


    //chats
    data class OnChatWritten(
        val writtenText: String
    ) : GroupMeditationEvents

    data class SendChat(
        val roomId: String,
    ) : GroupMeditationEvents
}
