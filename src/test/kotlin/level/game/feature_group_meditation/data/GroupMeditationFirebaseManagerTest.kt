/*
 * Uses two separate GroupMeditationFirebaseManager instances as host and member, to check that one
 * instance's writes to a room reach the other through Firestore. A room exists only after the host
 * saves it. A member's join adds them to room_users and appends a join message to the chat. When
 * the host leaves, the remaining member becomes host. Each test uses its own room id, so documents
 * from one test never show up in the other.
 */
package level.game.feature_group_meditation.data

import android.app.Application
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import level.game.level_core.domain.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Members of a group-meditation room share it through Firestore: what one writes, the others' listeners get. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupMeditationFirebaseManagerTest {
    private val host = GroupMeditationFirebaseManager()
    private val member = GroupMeditationFirebaseManager()

    /**
     * Saving the room adds host-1 as its first user, which is why the first snapshot lists only
     * host-1.
     */
    private suspend fun openRoom(roomId: String) =
        host.saveMeditationAndHostDetails(User(uuid = "host-1", name = "Asha"), roomId, "Calm", "m1", "https://media/m1.mp3", "10")

    @Test
    fun aMemberJoiningReachesTheHostsListener() = runBlocking {
        assertFalse(member.checkIfRoomExists("room-7"))
        openRoom("room-7")
        assertTrue(member.checkIfRoomExists("room-7"))

        // UNLIMITED means the collector's send never suspends; snapshots queue up and receive
        // takes them in order.
        val rooms = Channel<GroupMeditationRoomDetails>(Channel.UNLIMITED)
        val watching = launch { host.observeRoomDataFromFirestore("room-7").collect { rooms.send(it) } }
        assertEquals(listOf("host-1"), rooms.receive().room_users.map { it.user_id })

        member.addUserToARoom("member-2", "", "Ravi", "room-7", isHost = false)
        // The join arrives as two updates in this order: first the extended user list, then the
        // snapshot whose last chat is the join message.
        assertEquals(listOf("host-1", "member-2"), rooms.receive().room_users.map { it.user_id })
        assertEquals("Ravi joined the room", rooms.receive().room_chats.last().message)
        // Without cancelling, runBlocking would wait forever on the launched collector.
        watching.cancel()
    }

    @Test
    fun whenTheHostLeavesTheNextMemberHostsTheRoom() = runBlocking {
        openRoom("room-8")
        member.addUserToARoom("member-2", "", "Ravi", "room-8", isHost = false)

        host.removeUserFromRoom("room-8", "host-1")
        val users = member.observeRoomDataFromFirestore("room-8").first().room_users
        // After the host leaves, member-2 is the only user, and its host flag is set.
        assertEquals(listOf("member-2" to true), users.map { it.user_id to it.host })
    }
}
