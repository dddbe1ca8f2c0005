package level.game.feature_sleep

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.compose.composable
import java.time.Duration
import java.util.concurrent.CountDownLatch
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.constants.Screens
import level.game.utils.SleepPlayerDestination
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sleep timer chosen on the sleep player stops the playing story when it runs out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class SleepTimerTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /**
     * Robolectric's AudioTrack plays whatever is written at once, so the player would race through the story as fast
     * as it loads; the test holds the player's thread once the story plays (a player message at its first
     * millisecond), as a device's audio output takes its time, and moves the clock on five minutes. Media3's
     * stuck-playing watchdog, which would stop a held player after ten seconds, is off for the test's player.
     */
    @Test
    fun timerStopsPlayback() {
        ExoPlayer.Builder.experimentalEnableStuckPlayingDetection = false
        val player = g.bindMediaService().mediaSession.player as ExoPlayer
        val playing = CountDownLatch(1)
        val release = CountDownLatch(1)
        player.createMessage { _, _ -> playing.countDown(); release.await() }.setPosition(1).send()
        try {
            g.open(Screens.SleepParent) {
                val vm = ViewModelProvider(g.activity)[SleepViewModel::class.java]
                sleepNavGraph(g.events, g.nav, {}, {}, {}, vm, 0.dp) { _, _, _ -> }
                composable<Screens.SleepPlayerScreen> { SleepPlayerDestination(this, it, vm, g.events, g.nav) }
                composable<Screens.PaymentParent> {}
            }
            g.await("The lighthouse keeper")
            g.click("The lighthouse keeper")
            g.until(30) { playing.count == 0L && player.isPlaying }
            g.click("Set a timer")
            g.await("5 minutes")
            g.click("5 minutes")
            g.await("Timer set till")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            assertEquals(Player.STATE_IDLE, player.playbackState)
            assertTrue(g.isAt(Screens.SleepMainScreen::class))
        } finally {
            release.countDown()
            ExoPlayer.Builder.experimentalEnableStuckPlayingDetection = true
        }
    }
}
