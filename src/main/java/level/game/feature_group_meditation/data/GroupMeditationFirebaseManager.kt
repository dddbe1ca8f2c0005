/*
 * Keeps group meditation rooms as Firestore documents in the "room" collection, one document per
 * room id. saveMeditationAndHostDetails creates a room with the host as its only user.
 * addUserToARoom adds a user and a join notice, and removeUserFromRoom first passes on the host
 * flag or marks the room inactive, then deletes the user. Chats are appended to the room_chats
 * array, and observeRoomDataFromFirestore streams each later change of the document as a Flow.
 * Writes suspend on await, so a Firestore failure is thrown to the caller.
 */
package level.game.feature_group_meditation.data

import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import level.game.level_core.domain.User
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class GroupMeditationFirebaseManager {

    /**
     * One shared instance; every method reads and writes documents of the "room" collection, with
     * the room id as the document id.
     */
    private var db: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * Finds the leaving user's position and promotes the next entry, wrapping round, so with users
     * [A, B, C] and C leaving, A becomes host. If no entry matches, indexOf gives -1 and the first
     * entry is chosen.
     */
    private suspend fun makeTheNextUserHost(roomId: String, removedUserUuid: String) {
        val roomDocument = db.collection("room").document(roomId)
        val snapshot = roomDocument.get().await()
        val roomDetails = snapshot.toObject(GroupMeditationRoomDetails::class.java)
        if (roomDetails != null) {
            val nextHost = roomDetails.room_users.firstOrNull {
                it.user_id == removedUserUuid
            }
            val newHostIndex = roomDetails.room_users.indexOf(nextHost)
            var newHost: GroupMeditationUser? = null
            if (newHostIndex == roomDetails.room_users.size - 1) {
                newHost = roomDetails.room_users.firstOrNull()
            } else {
                newHost = roomDetails.room_users[newHostIndex + 1]
            }
            // The old entry is removed before the host copy is added, because arrayUnion compares
            // whole objects and would otherwise keep the non-host entry beside the new one.
            if (newHost != null) {
                db.collection("room")
                    .document(roomId)
                    .update("room_users", FieldValue.arrayRemove(newHost))
                    .await()

                val copyOfTheNewHost = newHost.copy(host = true)
                db.collection("room")
                    .document(roomId)
                    .update("room_users", FieldValue.arrayUnion(copyOfTheNewHost))
                    .await()
            }
        }
    }

    /**
     * arrayUnion adds only elements not already present, so rejoining with the same name, image
     * and host flag keeps one entry, while any differing field adds a second entry with the same
     * user id.
     */
    suspend fun addUserToARoom(
        userId: String,
        userImageUrl: String,
        userName: String,
        roomId: String,
        isHost: Boolean
    ) {
        val roomUser = GroupMeditationUser(
            user_id = userId, user_img_url = userImageUrl, user_name = userName, host = isHost
        )

        db.collection("room")
            .document(roomId)
            .update("room_users", FieldValue.arrayUnion(roomUser))
            .await()

        // add to chat-list
        val newRoomChat = GroupMeditationChat(
            id = userId, name = "",
            message = "$userName joined the room", time = "", type = "USER_STATUS"
        )
        db.collection("room").document(roomId)
            .update("room_chats", FieldValue.arrayUnion(newRoomChat))
            .await()
    }

    /**
     * A missing document gives false; a failed read throws from await instead.
     */
    suspend fun checkIfRoomExists(roomId: String): Boolean {
        val docRef = db.collection("room").document(roomId)
        return docRef.get().await().exists()
    }

    fun observeRoomDataFromFirestore(roomId: String): Flow<GroupMeditationRoomDetails> =
        callbackFlow{
            val listenerRegistration: ListenerRegistration =
                db.collection("room")
                    .document(roomId)
                    .addSnapshotListener { documentSnapshot, e ->
                        if (e != null) {
                            // Handle the error
                            Log.d("GroupMeditationFirebaseManager", "Error: $e")
                            // A listener error ends the flow with that exception, while a decoding
                            // failure below is only logged and listening goes on.
                            close(e)
                            return@addSnapshotListener
                        }

                        try {
                            val roomDetails = documentSnapshot?.toObject(GroupMeditationRoomDetails::class.java)
                            // Snapshots of a missing or undecodable document emit nothing.
                            if (roomDetails != null) {
                                // Emit the roomDetails into the flow
                                trySend(roomDetails)
                            }
                        } catch (e: Exception) {
                            Log.d("GroupMeditationFirebaseManager", "Error: ${e.message}")
                        }
                    }
            // Suspends the producer until the collector cancels or the flow closes; callbackFlow
            // fails if its block returns without this.
            awaitClose {
                // Clean up the listener when the flow is cancelled
                listenerRegistration.remove()
            }
        }

    suspend fun removeUserFromRoom(roomId: String, userId: String) {
        // Empty ids stop here; a failed read below becomes null, so that case and an unknown user
        // also end with no change.
        if (!(userId.length > 0 && roomId.length > 0)) return

        var roomDetails: GroupMeditationRoomDetails? = null
        try {
            val document = db.collection("room")
                .document(roomId)
                .get()
                .await()

            roomDetails = document.toObject(GroupMeditationRoomDetails::class.java)
        } catch (e : Exception) {
            roomDetails = null
        }

        roomDetails?.let { notNullRoomDetails ->
            val userToRemove = notNullRoomDetails.room_users.firstOrNull {
                it.user_id == userId
            }

            userToRemove?.let { notNullUser ->
                Log.d("userToRemoveee", userToRemove.toString())

                // A leaving host with others present hands hosting on, and the last user leaving
                // marks the room inactive. A non-host leaving a shared room is only removed, and
                // the user entry is deleted in every case.
                if (notNullUser.host && notNullRoomDetails.room_users.size > 1) {
                    //make next user host
                    makeTheNextUserHost(roomId,userId)
                } else if (notNullRoomDetails.room_users.size == 1) {
                    //making the room inActive
                    db.collection("room")
                        .document(roomId)
                        .update("room_active", false)
                        .await()
                }

                //go ahead and delete user
                db.collection("room")
                    .document(roomId)
                    .update(
                        "room_users",
                        FieldValue.arrayRemove(notNullUser)
                    ).await()
            }
        }
    }

    /**
     * set replaces the whole document, so any earlier users and chats under this room id are lost.
     */
    suspend fun saveMeditationAndHostDetails(
        hostUserDetails: User, roomId: String,
        meditationName: String, meditationId: String, meditationUrl: String,
        meditationXpPoints: String
    ) {
        val timeNow = ZonedDateTime.now(ZoneOffset.ofHoursMinutes(5, 30))
        val messageTime: String =
            timeNow.format(DateTimeFormatter.ofPattern("d MMMM uuuu 'at' HH:mm:ss 'UTC'xxx"))
        val newRoomChat = GroupMeditationChat(
            hostUserDetails.uuid.toString(),
            hostUserDetails.name ?: "",
            hostUserDetails.name + " has joined the room.",
            "",
            "USER_STATUS"
        )

        // The creator is stored with host true, which removeUserFromRoom checks when deciding to
        // pass hosting on.
        val roomUser = GroupMeditationUser(
            user_id = hostUserDetails.uuid.toString(),
            user_img_url = hostUserDetails.image_url ?: "",
            user_name = hostUserDetails.name ?: "",
            host = true
        )

        val roomUserList = arrayListOf<GroupMeditationUser>()
        roomUserList.add(roomUser)

        val roomChatList = arrayListOf<GroupMeditationChat>()
        roomChatList.add(newRoomChat)

        val roomDetails = GroupMeditationRoomDetails(
            meditationId,
            meditationName,
            meditationUrl,
            meditationXpPoints,
            false,
            true,
            Timestamp.now(),
            "",
            roomUserList,
            roomChatList
        )
        val documentReference = db.collection("room").document(roomId)
        documentReference.set(roomDetails).await()
    }

    suspend fun sendChat(
        chat: String,
        userName: String,
        roomId: String,
        userId: String,
        senderImageUrl: String
    ) {
        val currentTime = Calendar.getInstance().time
        // Local time in 12-hour form, so 21:05 becomes "09:05 PM", with the AM/PM text taken from
        // the default locale.
        val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val timeMessage = formatter.format(currentTime)
        
        val newRoomChat = GroupMeditationChat(
            id = userId, name = userName, message = chat, time = timeMessage,
            type = "CHAT_MESSAGE", sender_image_url = senderImageUrl
        )

        // Since arrayUnion skips identical elements, the same user sending the same text with the
        // same image within one minute adds nothing the second time.
        db.collection("room")
            .document(roomId)
            .update("room_chats", FieldValue.arrayUnion(newRoomChat)).await()
    }

    /**
     * update fails on a missing document, so this throws from await rather than creating the room.
     */
    suspend fun updateRoomStatusToStarted(roomId: String) {
        db.collection("room")
            .document(roomId)
            .update("has_meditation_started", true)
            .await()
    }
}
