package level.game.feature_music

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.CountDownLatch
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.feature_media_player.common.LevelPlayerListener
import level.game.level_core.constants.Screens
import androidx.navigation.NavDestination.Companion.hasRoute
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In MainActivity: music started in the full player keeps playing in the small player on the music list after leaving it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MiniPlayerTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Robolectric's AudioTrack plays whatever is written at once, so the track would race on (or stall) as fast as it
     * loads; as in SleepTimerTest, the player's thread is held once the track plays, with Media3's stuck-playing
     * watchdog off for the app's player (built with the activity).
     */
    @Test
    fun leftMusicShowsInTheSmallPlayer() {
        ExoPlayer.Builder.experimentalEnableStuckPlayingDetection = false
        val release = CountDownLatch(1)
        try {
            val app = SignedInApp(compose, backend.server)
            val player = LevelPlayerListener::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }
                .get(app.activity.levelPlayerListener) as ExoPlayer
            val playing = CountDownLatch(1)
            player.createMessage { _, _ -> playing.countDown(); release.await() }.setPosition(1).send()
            app.open(Screens.MusicParent, "Rain on leaves")
            // the track's card opens the player as OpenMusicPlayer does
            compose.runOnUiThread { app.nav.navigate(Screens.MusicPlayerScreen("121", "", "Music", "")) }
            app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.MusicPlayerScreen::class) == true }
            app.settleUntil { playing.count == 0L && player.isPlaying && "pause_button" in app.texts() }
            check("Close player" !in app.texts()) // the full player shows no small one
            compose.runOnUiThread { app.nav.popBackStack() }
            app.settleUntil { "Close player" in app.texts() && app.texts().count { it == "Rain on leaves" } >= 2 }
        } finally {
            release.countDown()
            ExoPlayer.Builder.experimentalEnableStuckPlayingDetection = true
        }
    }
}
