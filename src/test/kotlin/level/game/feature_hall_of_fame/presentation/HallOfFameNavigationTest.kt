/*
 * Runs the Hall of Fame graph through ProgressRig, with a backend started once for the class in
 * the companion. The test seeds the same streaks as the view-model test. It opens the graph with a
 * profile destination beside it, and checks that both the seeded user and the signed-in user,
 * shown as "You", appear. It then opens the first user image's profile, applauds, and checks the
 * count text and the server's applause set.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import level.game.utils.ProfileScreenContent
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Hall of Fame graph as the app joins it (HallOfFameViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class HallOfFameNavigationTest {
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

    /** The hall shows the server's streak holders with the signed-in user as "You"; a member's profile, applauded. */
    @Test
    fun theHallShowsTheStreakHoldersAndAMembersProfileTakesApplause() {
        val ravi = server.state.userFor(null, "ravi@example.com").apply { name = "Ravi" }
        (0L..7L).forEach { ravi.completions += Completion(101, 2, 10, 600, LocalDate.now().minusDays(it)) }
        rig.user.completions += Completion(101, 2, 10, 600, LocalDate.now())
        rig.open(Screens.HallOfFameParent) { events ->
            hallOfFameNavigation(rig.nav, events)
            composable<Screens.HallOfFameProfileScreen> { ProfileScreenContent(rig.nav, events, it) }
        }
        rig.await("Ravi")
        assertTrue(rig.shown("You"))

        // Ravi's picture (his band comes first) opens his profile.
        val picture = compose.onAllNodesWithContentDescription("User Image").fetchSemanticsNodes().first()
        // Invokes the node's semantics click action directly on the UI thread.
        compose.runOnUiThread { picture.config[SemanticsActions.OnClick].action!!.invoke() }
        // Eight consecutive completions give both the current and the highest streak 8.
        rig.await("Streak 8 (highest 8)")
        rig.await("0 appreciations")
        rig.click("Appreciate")
        rig.await("1 appreciations")
        // partState's value is cast to a set of uuids without a check, hence the suppression. The
        // signed-in user's uuid must be in it after the click.
        @Suppress("UNCHECKED_CAST")
        assertTrue(rig.user.uuid in ravi.partState["applause"] as Set<String>)
    }
}
