package level.game.feature_today.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.composable
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.event.HomeScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.domain.User
import level.game.utils.InAppUpdateHelper
import level.game.utils.MainRouteContent
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Today tab as the app joins it (TodayViewModel from Hilt, MainRouteContent) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class TodayNavigationTest {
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

    /** J37: Today greets the user and, with a streak freeze available, offers it, which leads to Insights; J31: a shortcut opens its screen. */
    @Test
    fun todayOffersTheStreakFreezeAndItsShortcutsOpenTheirScreens() {
        rig.open(Screens.HomeScreen()) { events ->
            composable<Screens.HomeScreen> {
                MainRouteContent({}, hiltViewModel(), HomeScreenState(streakFreezeAvailable = true), InAppUpdateHelper(events, rig.activity) {}, 0, false,
                    events, User(uuid = rig.user.uuid, name = "Asha"), 0.dp, false, {}, {}, emptyList(), rig.nav, {}, {}, {}, {})(this, it)
            }
            composable<Screens.InsightsParent> {}
            composable<Screens.PersonalCoachScreen> {}
        }
        rig.await("Hi,\nAsha")
        rig.await("Uh-oh! Missed a day?")
        rig.click("Freeze my streak")
        rig.until { rig.isAt(Screens.InsightsParent::class) }
        compose.runOnUiThread { rig.nav.popBackStack() }
        rig.await("Coach")
        rig.click("Personal\n Coach")
        rig.until { rig.isAt(Screens.PersonalCoachScreen::class) }
    }
}
