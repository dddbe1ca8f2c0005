package level.game.feature_group_meditation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** J136 the host opens a room from the server and starts the meditation for it. */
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
