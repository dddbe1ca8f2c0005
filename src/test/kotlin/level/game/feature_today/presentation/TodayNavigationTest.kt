package level.game.feature_today.presentation

import android.content.Context
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.composable
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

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

    /** Today greets the user and, with a streak freeze available, offers it, which leads to Insights; a shortcut opens its screen. */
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

    /** Play holds an update of high priority: Today asks for it with the force-update dialog. */
    @Test
    @Config(shadows = [PlayPriorityUpdate::class], instrumentedPackages = [PlayPriorityUpdate.APP_UPDATE])
    fun aHighPriorityUpdateFromPlayOpensTheForceUpdateDialog() {
        rig.open(Screens.HomeScreen()) { events ->
            composable<Screens.HomeScreen> {
                // One helper for the screen's life, as NavigationHost keeps it.
                val updates = remember { InAppUpdateHelper(events, rig.activity) {} }
                MainRouteContent({}, hiltViewModel(), HomeScreenState(), updates, 0, false,
                    events, User(uuid = rig.user.uuid, name = "Asha"), 0.dp, false, {}, {}, emptyList(), rig.nav, {}, {}, {}, {})(this, it)
            }
        }
        rig.await("Hi,\nAsha")
        rig.until { rig.activity.levelContext.forceUpdate.value }
    }
}

/** Robolectric has no Play to ask for updates: Play's own fake, holding an immediate update of priority 5. */
@Implements(AppUpdateManagerFactory::class)
class PlayPriorityUpdate {
    companion object {
        const val APP_UPDATE = "com.google.android.play.core.appupdate"

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager =
            FakeAppUpdateManager(context).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE); setUpdatePriority(5) }
    }
}
