/*
 * Opens a small graph in a ContentGraph with a blank home screen, the language details destination
 * and the single-meditation player, then drives it by route. Language "5" must show one of its
 * meditations before the player is opened for activity 103, and the player's AudioViewModel is
 * then polled until it holds that track and knows its length. The server is shared by the class,
 * started once before its tests and stopped after them.
 */
package level.game.feature_mind

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.utils.LanguageDetailsDestination
import level.game.utils.singleMeditationPlayerNavigation
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A language's meditations and a single meditation's player as the app joins them (MeditationViewModel, AudioViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MindLanguagePlayerTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Built on the compose rule; its nav, events and activity wire the destinations registered
     * below.
     */
    private val g = ContentGraph(compose)

    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    /** The meditations of one language, a single meditation loads into the player with its length. */
    @Test
    fun languageAndSingleMeditation() {
        g.open(Screens.HomeScreen()) {
            // An empty home screen gives the graph its start destination to navigate away from.
            composable<Screens.HomeScreen> {}
            composable<Screens.LanguageDetailsScreen> { LanguageDetailsDestination(g.nav, g.events)(this, it) }
            singleMeditationPlayerNavigation(g.events, g.nav)
        }
        g.go(Screens.LanguageDetailsScreen("5"))
        // Waits for a meditation of that language, so the list has loaded before the route
        // changes.
        g.await("Deep focus")
        g.go(Screens.MediationPlayer(activityId = "103"))
        // Navigating to MediationPlayer is expected to end on AudioPlayerScreen, so the wait
        // checks for the latter.
        g.until { g.isAt(Screens.AudioPlayerScreen::class) }
        val single = g.viewModel<AudioViewModel>()
        // A longer limit than the default, since the track must load before the duration turns
        // positive; both conditions are needed because the selected track is known before its
        // length.
        g.until(20) { single.currentSelectedAudio.trackId == "103" && single.duration > 0 }
    }
}
