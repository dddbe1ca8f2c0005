package level.game.feature_breathwork

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_media_player.NoCastDevice
import level.game.feature_media_player.NoCastSessions
import level.game.feature_media_player.video.ui.VideoPlayerViewModel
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
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp",
    shadows = [NoCastDevice::class, NoCastSessions::class], instrumentedPackages = [NoCastDevice.CAST])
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

    /** Runs the test clock only a little ahead of ExoPlayer, which loads and plays on its own threads in real time. */
    private fun playUntil(done: () -> Boolean) = g.until(60) { Thread.sleep(20); done() }

    /** The list shows the server's breathwork, one opens the player, its video plays to the end, the server records it done, the post-activity screen shows. */
    @Test
    fun breathworkListAndPlayer() {
        g.open(Screens.BreathworkParent) {
            breathworkNavigation(g.events, g.nav)
            composable<Screens.HomeScreen> {}
            composable<Screens.PaymentParent> {}
            composable<Screens.PostActivity> {}
        }
        g.await("Calming breath")
        g.click("Calming breath")
        g.until { g.isAt(Screens.BreathworkPlayer::class) }
        // The loaded details hand the served video to the player (Cast finds no device here): five minutes of it.
        playUntil { g.viewModel<VideoPlayerViewModel>().duration == 300_000L }
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(99f) }
        playUntil { g.isAt(Screens.PostActivity::class) }
        playUntil { g.user.completions.any { it.activityId == 132 && !it.skipped } }
    }
}
