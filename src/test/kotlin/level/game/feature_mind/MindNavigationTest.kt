package level.game.feature_mind

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.utils.LevelNavGraphCategoryDetailsContent
import level.game.utils.MeditationContent
import level.game.utils.seriesMeditationPlayerNavigation
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Mind graph as the app joins it (MeditationViewModel, AudioViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MindNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    /** J38 Mind main with the server's sections, J39 a technique's category, J42 its series loads its first item into the player. */
    @Test
    fun mindMainCategoryAndSeriesPlayer() {
        g.open(Screens.MindMainScreen) {
            val vm = ViewModelProvider(g.activity)[MeditationViewModel::class.java]
            composable<Screens.MindMainScreen> { MeditationContent(vm, 0.dp, g.events, 0.dp, g.nav)(this, it) }
            composable<Screens.CategoryDetailsScreen> { LevelNavGraphCategoryDetailsContent(vm, g.events, g.nav)(this, it) }
            seriesMeditationPlayerNavigation(g.events, g.nav)
        }
        g.await("Focus")
        g.await("Asha Rao")
        g.click("Stress")
        g.until { g.isAt(Screens.CategoryDetailsScreen::class) && !g.shown("Find your style") }
        g.await("Play Now")
        g.click("Play Now")
        g.until { g.isAt(Screens.SeriesAudioPlayer::class) }
        val audio = g.viewModel<AudioViewModel>()
        g.until(20) { audio.currentSelectedAudio.trackId == "101" && audio.duration > 0 }
    }
}
