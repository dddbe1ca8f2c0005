package level.game.feature_today.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.event.HomeScreenState
import level.game.level_core.constants.Screens
import level.game.feature_today.presentation.viewmodels.TodayViewModel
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

/** The Today tab (TodayViewModel from Hilt, MainRouteContent) and its trending row, which follows the server's monthly plays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class TodayTrendingTest {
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

    /** Coming back to Today refreshes trending, so an activity played meanwhile moves to the front. */
    @Test
    fun comingBackToTodayRefreshesTrending() {
        lateinit var today: TodayViewModel
        rig.open(Screens.HomeScreen()) { events ->
            composable<Screens.HomeScreen> {
                today = hiltViewModel()
                MainRouteContent({}, today, HomeScreenState(), InAppUpdateHelper(events, rig.activity) {}, 0, false,
                    events, User(uuid = rig.user.uuid, name = "Asha"), 0.dp, false, {}, {}, emptyList(), rig.nav, {}, {}, {}, {})(this, it)
            }
            composable<Screens.InsightsParent> {}
        }
        fun first() = today.todayScreenState.value.trendingActivities.trending.firstOrNull()?.trendingId
        rig.until { first() == 101 }
        rig.go(Screens.InsightsParent())
        // Today has left once the transition to Insights ended (Insights RESUMED); popping earlier reverses the
        // transition and keeps Today's composition, so its load does not run again.
        rig.until {
            rig.isAt(Screens.InsightsParent::class) && !rig.shown("Asha") &&
                rig.nav.currentBackStackEntry!!.lifecycle.currentState == Lifecycle.State.RESUMED
        }
        repeat(2) { rig.user.completions += Completion(141, 5, 20, 600, LocalDate.now()) }
        compose.runOnUiThread { rig.nav.popBackStack() }
        rig.until { first() == 141 }
    }
}
