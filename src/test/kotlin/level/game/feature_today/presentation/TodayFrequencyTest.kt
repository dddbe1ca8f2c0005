/*
 * Opens the Today tab through the ProgressRig harness against one BackendServer shared by the
 * class, and checks the activated flag the app stores in DataPreferencesManager after it reads the
 * user's recent completions. The companion starts the server before any test and stops it after
 * all of them, while each test gets its own compose rule and rig built on that server. The test
 * adds completions first, then hosts MainRouteContent with a Hilt view model in the home
 * destination, and polls until the flag turns true.
 */
package level.game.feature_today.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.event.HomeScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.domain.User
import level.game.utils.InAppUpdateHelper
import level.game.utils.MainRouteContent
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Today tab (TodayViewModel from Hilt, MainRouteContent) and the segmentation it derives from the server's app-open/completion frequency. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class TodayFrequencyTest {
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
     * Built per test instance and reads server, so it depends on start() having run; reading the
     * lateinit server before that would throw.
     */
    private val rig = ProgressRig(compose, server)

    /** Three sessions in the last week mark the user as activated (and not onboarded), kept for the player's next completion. */
    @Test
    fun threeSessionsThisWeekMarkTheUserActivated() {
        (1..3).forEach { rig.user.completions += Completion(101, 2, 50, 600, LocalDate.now().minusDays(it.toLong())) }
        // The flag is read before the screen opens, so that the later change can only come from
        // the screen's own load.
        val prefs = DataPreferencesManager(RuntimeEnvironment.getApplication())
        assertFalse(prefs.callEventActivated)
        rig.open(Screens.HomeScreen()) { events ->
            composable<Screens.HomeScreen> {
                MainRouteContent({}, hiltViewModel(), HomeScreenState(), InAppUpdateHelper(events, rig.activity) {}, 0, false,
                    events, User(uuid = rig.user.uuid, name = "Asha"), 0.dp, false, {}, {}, emptyList(), rig.nav, {}, {}, {}, {})(this, it)
            }
        }
        // Polls until the flag becomes true; the three completions, one, two and three days back,
        // all fall inside the last week.
        rig.until { prefs.callEventActivated }
        assertFalse(prefs.callEventOnboarded)
    }
}
