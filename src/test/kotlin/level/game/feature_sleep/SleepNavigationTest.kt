/*
 * Mounts the sleep navigation graph in ContentGraph's host, taps a sleep story and checks that the
 * sleep player loads it. ContentGraph starts one server for the class in @BeforeClass and stops it
 * in @AfterClass. Each test binds the media service before opening the graph. The SleepViewModel
 * comes from the activity's ViewModelProvider, so the graph and the player destination share one
 * instance.
 */
package level.game.feature_sleep

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.utils.SleepPlayerDestination
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sleep graph as the app joins it (SleepViewModel, AudioViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class SleepNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A fresh ContentGraph per test instance, tied to that test's compose rule.
     */
    private val g = ContentGraph(compose)

    /** The sleep tab shows the server's sleep stories, a free story is loaded into the sleep player with its length. */
    @Test
    fun sleepHomeAndPlayer() {
        g.bindMediaService()
        g.open(Screens.SleepParent) {
            val vm = ViewModelProvider(g.activity)[SleepViewModel::class.java]
            // The empty lambdas and 0.dp fill graph parameters that this test does not act on.
            sleepNavGraph(g.events, g.nav, {}, {}, {}, vm, 0.dp) { _, _, _ -> }
            composable<Screens.SleepPlayerScreen> { SleepPlayerDestination(this, it, vm, g.events, g.nav) }
            // Registered empty so that a navigation to the payment route finds a destination;
            // navigating to an unregistered route throws.
            composable<Screens.PaymentParent> {}
        }
        g.await("The lighthouse keeper")
        g.click("The lighthouse keeper")
        g.until { g.isAt(Screens.SleepPlayerScreen::class) }
        val audio = g.viewModel<AudioViewModel>()
        // The longer wait lets the media load. A duration above zero shows the player has read the
        // story's length, and track "141" is the tapped story.
        g.until(20) { audio.currentSelectedAudio.trackId == "141" && audio.duration > 0 }
    }
}
