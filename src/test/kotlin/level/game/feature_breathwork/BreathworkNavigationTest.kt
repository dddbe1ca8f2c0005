package level.game.feature_breathwork

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_breathwork.presentation.BreathworkViewModel
import level.game.level_core.constants.Screens
import level.game.utils.breathworkNavigation
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The breathwork graph as the app joins it (BreathworkViewModel, VideoPlayerViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class BreathworkNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** J54 the list shows the server's breathwork, J55 one opens the player with its details loaded. */
    @Test
    fun breathworkListAndPlayer() {
        g.open(Screens.BreathworkParent) {
            breathworkNavigation(g.events, g.nav)
            composable<Screens.HomeScreen> {}
            composable<Screens.PaymentParent> {}
        }
        g.await("Calming breath")
        g.click("Calming breath")
        g.until { g.isAt(Screens.BreathworkPlayer::class) }
        // The video itself does not start here: CastContext refuses the placeholder receiver id (YOUR_CAST_RECEIVER_APP_ID).
        g.until { g.viewModel<BreathworkViewModel>().breathworkScreenState.value.currentBreathwork?.id == 132 }
    }
}
