package level.game.feature_music

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.utils.MusicPlayerContent
import level.game.utils.musicNavigation
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The music graph as the app joins it (MusicViewModel, AudioViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MusicNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** The music list shows the server's tracks, a free track is loaded into the music player with its length. */
    @Test
    fun musicListAndPlayer() {
        g.open(Screens.MusicParent) {
            musicNavigation(0.dp, g.events, g.nav) { _, _, _ -> }
            composable<Screens.MusicPlayerScreen> { MusicPlayerContent(it, g.nav, g.events) }
            composable<Screens.PaymentParent> {}
        }
        g.await("Rain on leaves")
        g.click("Rain on leaves")
        g.until { g.isAt(Screens.MusicPlayerScreen::class) }
        val audio = g.viewModel<AudioViewModel>()
        g.until(20) { audio.currentSelectedAudio.trackId == "121" && audio.duration > 0 }
    }
}
