package level.game.feature_today.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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

/** The Today tab (TodayViewModel from Hilt, MainRouteContent) for a user whose payment the store could not renew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class TodayGracePeriodTest {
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

    /** The server's grace period shows the payment-failed banner, and its close icon dismisses it. */
    @Test
    fun theGracePeriodBannerShowsAndCloses() {
        rig.open(Screens.HomeScreen()) { events ->
            composable<Screens.HomeScreen> {
                // Signed in as a free user; by the time Today loads, the store could not renew the payment.
                rig.user.googleStatus = "grace"
                MainRouteContent({}, hiltViewModel(), HomeScreenState(), InAppUpdateHelper(events, rig.activity) {}, 0, false,
                    events, User(uuid = rig.user.uuid, name = "Asha"), 0.dp, false, {}, {}, emptyList(), rig.nav, {}, {}, {}, {})(this, it)
            }
        }
        rig.await("Payment failed")
        val close = compose.onAllNodesWithContentDescription("Close Icon").fetchSemanticsNodes().first()
        compose.runOnUiThread { close.config[SemanticsActions.OnClick].action!!.invoke() }
        rig.until { !rig.shown("Payment failed") }
    }
}
