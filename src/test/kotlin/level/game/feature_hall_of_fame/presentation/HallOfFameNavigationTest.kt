package level.game.feature_hall_of_fame.presentation

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import level.backend.Completion
import level.game.ContentBackend
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Hall of Fame graph as the app joins it (HallOfFameViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class HallOfFameNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = ContentBackend()
    private lateinit var nav: NavHostController

    @After
    fun stop() = backend.stop()

    @Test
    fun theHallShowsTheServersStreakHoldersWithTheSignedInUserAsYou() {
        val ravi = backend.server.state.userFor(null, "ravi@example.com").apply { name = "Ravi" }
        (0L..7L).forEach { ravi.completions += Completion(101, 2, 10, 600, LocalDate.now().minusDays(it)) }
        backend.user.completions += Completion(101, 2, 10, 600, LocalDate.now())
        // The signed-in user, where the app's requests read it: the user store behind the app's JwtBuilder.
        val jwt = (RuntimeEnvironment.getApplication() as LevelApplication).jwtBuilder
        val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwt) as UserDataRepository
        runBlocking { users.updateData(User(uuid = backend.user.uuid, name = "Asha")) }
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HallOfFameParent) {
                hallOfFameNavigation(nav, EventHelper(backend.users, activity, DataPreferencesManager(activity), null))
                composable<Screens.HallOfFameProfileScreen> {}
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Ravi").fetchSemanticsNodes().isNotEmpty() }
        // The signed-in user's own card reads "You".
        assertTrue(compose.onAllNodesWithText("You").fetchSemanticsNodes().isNotEmpty())
    }
}
