/*
 * Adds an id to the test user's server-side favourites before the UI starts. It then hosts
 * FavoritesDestination, with an empty sleep player route, in a ContentGraph. The story's title
 * appearing shows the screen fetched the favourite. Clicking it must navigate to SleepPlayerScreen
 * carrying the activity id as a string.
 */
package level.game.feature_favourites

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.utils.FavoritesDestination
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The favourites screen as the app joins it (FavouritesViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class FavouritesNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** The user's hearted sleep story is listed under All (recent) and opens its player. */
    @Test
    fun aHeartedStoryIsListedAndOpens() {
        // partState holds untyped values, so the set is created on first use and cast. The last
        // assertion expects id 141 to come from the string added here.
        @Suppress("UNCHECKED_CAST")
        (g.user.partState.getOrPut("favourites") { linkedSetOf<String>() } as MutableSet<String>) += "a:141"
        g.open(Screens.FavoritesScreen()) {
            composable<Screens.FavoritesScreen> { FavoritesDestination(g.nav, g.events, it) }
            // An empty destination: only the route it is reached with is checked.
            composable<Screens.SleepPlayerScreen> {}
        }
        g.await("The lighthouse keeper")
        g.click("The lighthouse keeper")
        // Waits for the navigation, since the click only schedules it.
        g.until { g.isAt(Screens.SleepPlayerScreen::class) }
        // Reads the typed route back from the current back-stack entry.
        assertEquals("141", g.nav.currentBackStackEntry!!.toRoute<Screens.SleepPlayerScreen>().activityId)
    }
}
