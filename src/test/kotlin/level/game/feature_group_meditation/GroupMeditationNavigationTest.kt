package level.game.feature_group_meditation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextInput
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.backend.UserRecord
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.GroupMeditationChatComposable
import level.game.utils.WaitingRoomDestination
import level.game.level_core.constants.Screens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The group meditation graph as the app joins it (GroupMeditationViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class GroupMeditationNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** The host opens a room from the server and starts the meditation for it. */
    @Test
    fun hostOpensARoomAndStarts() {
        g.open(Screens.HomeScreen()) {
            composable<Screens.HomeScreen> {}
            groupMeditationNavigation(g.events, g.nav)
            composable<Screens.MediationPlayer> {}
        }
        g.go(Screens.GroupMeditationParent("101", "Breathing space", 50, ""))
        g.await("Invite friends")
        g.click("Invite friends")
        g.until { g.isAt(Screens.GroupMeditationHostWaitingScreen::class) }
        g.await("Start Meditation")
        g.click("Start Meditation")
        g.until { g.isAt(Screens.MediationPlayer::class) }
        val player = g.nav.currentBackStackEntry!!.toRoute<Screens.MediationPlayer>()
        assertTrue(player.roomId.orEmpty().isNotEmpty())
        assertEquals("Group Meditation", player.imFrom)
    }
}

/** The friend's side of a room; its own class, as the graph rig takes one test per class (one JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class GroupMeditationJoinNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** A second user opens the host's room from its link, sees the waiting room, chats in it and leaves it. */
    @Test
    fun friendJoinsChatsAndLeaves() {
        g.open(Screens.HomeScreen()) {
            composable<Screens.HomeScreen> {}
            groupMeditationNavigation(g.events, g.nav)
            composable<Screens.GroupMeditationWaitingScreen> { WaitingRoomDestination(g.nav)(this, it) }
            composable<Screens.GroupMediationChatScreen> { GroupMeditationChatComposable(g.nav)(this, it) }
        }
        val (roomId, friend) = g.hostOpensARoomAndBenSignsIn()
        fun room() = roomOf(roomId)
        g.go(Screens.GroupMeditationWaitingScreen(roomId, g.user.uuid))
        g.await("Waiting Room")
        g.until { room().room_users.any { it.user_id == friend.uuid && !it.host } }
        g.await("Ben")
        g.await("Asha")

        // The chat icon at the right of the top bar opens the room's chat; the message typed there is stored in the room
        val clickable = { compose.onAllNodes(hasClickAction()).fetchSemanticsNodes() }
        val chatIcon = clickable().filter { it.boundsInRoot.top < 300 }.maxBy { it.boundsInRoot.right }
        compose.runOnUiThread { chatIcon.config[SemanticsActions.OnClick].action!!.invoke() }
        g.until { g.isAt(Screens.GroupMediationChatScreen::class) }
        g.until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Shall we begin?")
        val field = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().first().boundsInRoot
        val send = clickable().first { it.boundsInRoot.left >= field.right && it.boundsInRoot.top < field.bottom && it.boundsInRoot.bottom > field.top }
        compose.runOnUiThread { send.config[SemanticsActions.OnClick].action!!.invoke() }
        g.until { room().room_chats.any { it.id == friend.uuid && it.message == "Shall we begin?" && it.type == "CHAT_MESSAGE" } }
        g.await("Shall we begin?")

        // Back to the waiting room, and back again leaves the room
        compose.runOnUiThread { g.activity.onBackPressedDispatcher.onBackPressed() }
        g.until { g.isAt(Screens.GroupMeditationWaitingScreen::class) }
        g.await("Waiting Room")
        compose.runOnUiThread { g.activity.onBackPressedDispatcher.onBackPressed() }
        g.until { room().room_users.none { it.user_id == friend.uuid } }
        assertTrue(room().room_users.single().host)
        assertTrue(!g.isAt(Screens.GroupMeditationWaitingScreen::class))
    }
}

/** A friend's system back in the waiting room before its first frame shows the room; its own class, as the graph rig takes one test per class. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class GroupMeditationEarlyBackNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** The friend has joined the room but the screen has not drawn it yet: back takes the friend out of the room. */
    @Test
    fun backBeforeTheRoomShowsLeavesTheRoom() {
        g.open(Screens.HomeScreen()) {
            composable<Screens.HomeScreen> {}
            groupMeditationNavigation(g.events, g.nav)
            composable<Screens.GroupMeditationWaitingScreen> { WaitingRoomDestination(g.nav)(this, it) }
        }
        val (roomId, friend) = g.hostOpensARoomAndBenSignsIn()
        fun room() = roomOf(roomId)
        // Back in the same main-thread turn as the friend's entry is written, so no frame can draw the room first
        var backPressed = false
        val entry = FirebaseFirestore.getInstance().collection("room").document(roomId).addSnapshotListener { snapshot, _ ->
            val joined = snapshot?.toObject(GroupMeditationRoomDetails::class.java)?.room_users.orEmpty().any { it.user_id == friend.uuid }
            if (joined && !backPressed) {
                backPressed = true
                g.activity.onBackPressedDispatcher.onBackPressed()
            }
        }
        g.go(Screens.GroupMeditationWaitingScreen(roomId, g.user.uuid))
        g.until { backPressed }
        entry.remove()
        g.until { !g.isAt(Screens.GroupMeditationWaitingScreen::class) }
        g.until { room().room_users.none { it.user_id == friend.uuid } }
    }
}

/** The host opens a room and waits in it; then the friend Ben signs in on this device, to follow the host's link (referalUserId=<room>_<host>). */
private fun ContentGraph.hostOpensARoomAndBenSignsIn(): Pair<String, UserRecord> {
    go(Screens.GroupMeditationParent("101", "Breathing space", 50, ""))
    await("Invite friends")
    click("Invite friends")
    until { isAt(Screens.GroupMeditationHostWaitingScreen::class) && viewModel<GroupMeditationViewModel>().groupMeditationState.value.roomId.isNotEmpty() }
    val roomId = viewModel<GroupMeditationViewModel>().groupMeditationState.value.roomId
    until { roomOf(roomId).room_users.any { it.user_id == user.uuid } }

    val friend = ContentGraph.server.state.userFor(null, "ben@example.com").apply { name = "Ben" }
    val jwt = (RuntimeEnvironment.getApplication() as LevelApplication).jwtBuilder
    val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwt) as UserDataRepository
    runBlocking { users.updateData(User(uuid = friend.uuid, name = "Ben")) }
    return roomId to friend
}

private fun roomOf(roomId: String) =
    FirebaseFirestore.getInstance().collection("room").document(roomId).get().result.toObject(GroupMeditationRoomDetails::class.java)!!
