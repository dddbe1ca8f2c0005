package level.game.feature_performance.presentation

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
import level.game.level_core.domain.User
import level.game.utils.LevelNavGraphPerformanceLambda
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Insights tab as the app joins it (PerformanceViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class InsightsNavigationTest {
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

    /** The league tab shows what is left to enter this week's league; My activity shows the highest streak. */
    @Test
    fun theLeagueTabCountsTheActivitiesLeftAndMyActivityTheHighestStreak() {
        // today, and two days running a week ago: one of the league's three entry activities this week, a highest streak of 2
        listOf(0L, 7L, 8L).forEach { rig.user.completions += Completion(101, 2, 50, 600, LocalDate.now().minusDays(it)) }
        rig.open(Screens.InsightsParent()) { events ->
            composable<Screens.InsightsParent> {
                LevelNavGraphPerformanceLambda(HomeScreenState(), hiltViewModel(), User(uuid = rig.user.uuid, name = "Asha"), 0.dp, {}, events, rig.nav)(this, it)
            }
        }
        rig.await("2 activities")
        rig.click("My activity")
        rig.await(" 2 days")
    }
}
