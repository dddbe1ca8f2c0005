package level.game.feature_search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.utils.SearchDestinationContent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search screen as the app joins it (SearchViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class SearchNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** A typed query finds the server's sleep story, which opens its player; once the field is cleared the query is offered again. */
    @Test
    fun aQueryFindsAStoryThatOpens() {
        g.open(Screens.SearchScreen(activityType = 5)) {
            composable<Screens.SearchScreen> { SearchDestinationContent(g.events, g.nav)(this, it) }
            composable<Screens.SleepPlayerScreen> {}
        }
        g.until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("lighthouse")
        g.await("The lighthouse keeper")
        g.click("The lighthouse keeper")
        g.until { g.isAt(Screens.SleepPlayerScreen::class) }
        assertEquals("141", g.nav.currentBackStackEntry!!.toRoute<Screens.SleepPlayerScreen>().activityId)
        // the opened result's query is offered back by name once the field is cleared
        compose.runOnUiThread { g.nav.popBackStack() }
        g.until { g.isAt(Screens.SearchScreen::class) && g.shown("The lighthouse keeper") }
        compose.onNodeWithContentDescription("clear search").performClick()
        g.until { "lighthouse" in g.texts() }
    }
}
