package level.game.feature_post_activity.presentation

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import level.backend.Completion
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The post-activity graphs as the app joins them (PostActivityViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PostActivityNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    companion object {
        private lateinit var server: BackendServer

        // before the application's Hilt singletons build their clients
        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer().start()
            System.setProperty("level.backend.url", server.url)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("level.backend.url")
            server.stop()
        }
    }

    private val user = server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
    private lateinit var nav: NavHostController

    private fun open() {
        val jwt = (RuntimeEnvironment.getApplication() as LevelApplication).jwtBuilder
        val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwt) as UserDataRepository
        runBlocking { users.updateData(User(uuid = user.uuid, name = "Asha")) }
        compose.mainClock.autoAdvance = false
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                val events = EventHelper(users, activity, DataPreferencesManager(activity), null)
                postActivityNavigation(2, events, nav) {}
                postWorkoutNavigation(nav, events)
                composable<Screens.HomeScreen> {}
                composable<Screens.XpRewardScreen> {}
            }
        }
        until { this::nav.isInitialized }
    }

    /** Runs the main looper and the compose clock, then checks [done], for at most ten seconds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            check(System.currentTimeMillis() < end) { "timed out at ${nav.currentDestination?.route} " + texts() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        } while (!done())
    }

    private fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.let { text -> out += text.map { it.text } }
            node.children.forEach { walk(it) }
        }
        compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().forEach(::walk)
        return out
    }

    private fun await(text: String) = until { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        val node = compose.onAllNodesWithText(text).fetchSemanticsNodes().first()
        compose.runOnUiThread { node.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    /** J75, J77: a session's card shows the server's affirmation; Continue leads to the commitment, which starts on the server; a workout's card shows the week's workouts. */
    @Test
    fun afterASessionTheCardLeadsToACommitmentAndAWorkoutShowsTheWeek() {
        user.completions += Completion(101, 2, 50, 600, LocalDate.now())
        repeat(3) { user.completions += Completion(111, 1, 30, 900, LocalDate.now()) }
        open()

        compose.runOnUiThread { nav.navigate(Screens.PostActivity(activityId = "101", gainedXp = "50XP", activityType = 2)) }
        await("A calm mind is a strong mind.")
        // J80: Continue first asks to turn on notifications; Cancel declines and Continue moves on.
        click("Continue")
        await("Turn on notification")
        click("Cancel")
        click("Continue")
        await("Build your streak")
        click("14 days")
        click("Start My Streak")
        until { nav.currentDestination!!.hasRoute(Screens.StreakCommitmentScreen::class) }
        assertEquals(14, user.commitment?.days)

        // The workout card: three workouts this week, 45 minutes.
        compose.runOnUiThread { nav.navigate(Screens.PostActivityWorkout(activityId = "111", gainedXp = "30XP", activityType = 1)) }
        await("Workouts\nCompleted")
        await("45")
    }
}
