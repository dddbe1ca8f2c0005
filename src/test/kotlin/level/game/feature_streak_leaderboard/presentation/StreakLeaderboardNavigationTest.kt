/*
 * Renders the streak leaderboard route in ProgressRig's navigation host and checks the texts the
 * screen shows. One backend server is started for the class and stopped after it; each test builds
 * a ProgressRig on its compose rule and that server. The test seeds two users' completions, opens
 * the screen through streakLeaderboardContent, waits for the second user's name, then reads the
 * streak, rank and list before switching to XP.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import level.game.utils.streakLeaderboardContent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The streak leaderboard screen as the app joins it (StreakLeaderboardViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class StreakLeaderboardNavigationTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun start() { server = ProgressRig.startBackend() }

        @AfterClass @JvmStatic
        fun stop() = ProgressRig.stopBackend(server)
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Built per instance, which runs after start() has assigned server.
     */
    private val rig = ProgressRig(compose, server)

    /** The board lists the users by streak with the user's own streak and rank; the XP switch shows this week's XP. */
    @Test
    fun theBoardListsTheUsersByStreakThenByXp() {
        val ravi = server.state.userFor(null, "ravi@example.com").apply { name = "Ravi" }
        (0L..1L).forEach { rig.user.completions += Completion(101, 2, 100, 600, LocalDate.now().minusDays(it)) }
        ravi.completions += Completion(101, 2, 10, 600, LocalDate.now())
        rig.open(Screens.StreakLeaderboardScreen()) { events ->
            composable<Screens.StreakLeaderboardScreen> { streakLeaderboardContent(rig.nav, events)(this, it) }
        }
        rig.await("Ravi")
        // Completions today and yesterday give a streak of 2 and first place over the other user's
        // 1.
        assertTrue(rig.shown("My Current Streak: 2") && rig.shown("Rank #1"))
        // The last four texts are name and streak pairs in rank order.
        assertEquals(listOf("Asha", "2", "Ravi", "1"), rig.texts().takeLast(4))
        rig.click("XP")
        // XP view: two completions of 100 each sum to 200.
        rig.await("200")
    }
}
