package level.game.feature_affirmation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_affirmation.presentation.AffirmationEvents
import level.game.feature_affirmation.presentation.AffirmationViewModel
import level.game.level_core.constants.Screens
import level.game.utils.AffirmationNavigation
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The affirmation graph as the app joins it (AffirmationViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class AffirmationNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** The server's categories give today's affirmation on the scratch card, its completion counts as today's task on the server. */
    @Test
    fun todaysAffirmationIsShownAndCompleted() {
        g.open(Screens.HomeScreen()) {
            affirmationNavigation(g.events, g.nav) {}
            composable<Screens.HomeScreen> {}
        }
        // Today's affirmation card opens the graph for its scratch card.
        compose.runOnUiThread { AffirmationNavigation(g.events, g.nav)(true, "Today") }
        g.until { g.isAt(Screens.AffirmationScratchScreen::class) }
        val affirmations = listOf("I give myself the care I give to others.", "Rest is part of the work.", "I can do hard things.", "Today has already given me something good.")
        g.until { affirmations.any { g.shown(it) } }
        // The scratch gesture itself is not driven here; the scratch screen's completion goes to the same ViewModel.
        g.viewModel<AffirmationViewModel>().onEvent(AffirmationEvents.OnAffirmationCompleted)
        g.until { g.user.completions.any { it.activityType == 9 } }
    }
}
