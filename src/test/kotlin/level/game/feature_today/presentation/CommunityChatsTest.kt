/*
 * Opens the community chat route in ProgressRig's navigation host and checks that the app shows
 * the chat and records it as seen in DataPreferencesManager. One backend server is started for the
 * class and stopped after it; each test gets its own rig. The flag is asserted false before the
 * screen opens, so a pass shows that the screen set it.
 */
package level.game.feature_today.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.utils.CommunityChatsRoute
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The community chat page as the app's graph routes it (CommunityChatsRoute, TodayViewModel from Hilt). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class CommunityChatsTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun start() { server = ProgressRig.startBackend() }

        @AfterClass @JvmStatic
        fun stop() = ProgressRig.stopBackend(server)
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val rig = ProgressRig(compose, server)

    /** The chat plays its messages, and the messages are kept as seen. */
    @Test
    fun theCommunityChatPlaysAndIsKeptAsSeen() {
        val prefs = DataPreferencesManager(RuntimeEnvironment.getApplication())
        // Baseline: before the screen opens, the flag is still false.
        assertFalse(prefs.areCommunityMessagesSeen)
        rig.open(Screens.WhatsappCommunityScreen) { events ->
            composable<Screens.WhatsappCommunityScreen> { CommunityChatsRoute(rig.nav, events)(this, it) }
        }
        // Seeing this message shows the chat has played at least that far.
        rig.await("You’ve been ghosting")
        // The flag is written after the messages play, so it is polled rather than asserted once.
        rig.until { prefs.areCommunityMessagesSeen }
    }
}
