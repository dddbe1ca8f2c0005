/*
 * Mounts the coach navigation graph through ContentGraph against a server started once for the
 * class, then walks from the coach list to a coach's page and on to the breathwork player.
 * Destinations outside the coaches graph are registered as empty composables, so arriving at them
 * can be checked without their screens.
 */
package level.game.feature_coaches

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.utils.CoachDetailsDestination
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The coaches graph as the app joins it (CoachViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class CoachNavigationTest {
    companion object {
        /**
         * JUnit runs class-level hooks only from static methods, hence JvmStatic on the companion.
         */
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * A field built on the compose rule, so each test gets its own graph helper.
     */
    private val g = ContentGraph(compose)

    /** The coach list from the server, a coach's page lists their content and starts one. */
    @Test
    fun coachListDetailsAndStart() {
        g.open(Screens.CoachParent) {
            coachNavigation(g.events, g.nav)
            // The details destination is registered with its Content so the coach's page renders
            // and lists the coach's content.
            composable<Screens.CoachDetailsScreen> { with(CoachDetailsDestination(g.nav, g.events)) { Content(it) } }
            composable<Screens.BreathworkPlayer> {}
            composable<Screens.PaymentParent> {}
        }
        g.await("Mira Das")
        g.click("Mira Das")
        g.until { g.isAt(Screens.CoachDetailsScreen::class) }
        g.await("Calming breath")
        g.click("Calming breath")
        // Tapping an activity on the coach's page leads to the player.
        g.until { g.isAt(Screens.BreathworkPlayer::class) }
        // The player route carries the tapped activity's id as text: "132" for "Calming breath".
        assertEquals("132", g.nav.currentBackStackEntry!!.toRoute<Screens.BreathworkPlayer>().activityId)
    }
}
