package level.game.feature_journey.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import level.game.utils.JourneyRatingLambda
import level.game.utils.JourneyRouteContent
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The journey screens as the app's graph joins them (JourneyViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class JourneyNavigationTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun start() { server = ProgressRig.startBackend() }

        @AfterClass @JvmStatic
        fun stop() = ProgressRig.stopBackend(server)
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val rig = ProgressRig(compose, server)

    /** One composition for the graph: a rating given on the rating page is kept by the server; once every stage
     *  of the journey is done, the journey sends the user to choose the next one. */
    @Test
    fun aRatingIsSubmittedAndAFinishedJourneyLeadsToTheNextJourneysChoice() {
        rig.open(Screens.HomeScreen()) { events ->
            composable<Screens.HomeScreen> {}
            composable<Screens.JourneyScreen> { JourneyRouteContent(rig.nav, events)(this, it) }
            composable<Screens.JourneyRatingPage> { JourneyRatingLambda(rig.nav, events)(this, it) }
            composable<Screens.OldOnboarding> {}
        }
        rig.go(Screens.JourneyRatingPage(seriesName = "Stress-free", journeyId = "11", seriesId = "1103", activityId = "102"))
        rig.await("Submit feedback")
        // the page's own rating has come back (its loader is gone), so the server's answer can't undo the star
        rig.until { compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }
        val star = compose.onAllNodesWithContentDescription("star").fetchSemanticsNodes()[3]
        compose.runOnUiThread { star.config[SemanticsActions.OnClick].action!!.invoke() }
        rig.until { true } // the button reads the rating as drawn
        rig.click("Submit feedback")
        rig.await("Thank You")
        @Suppress("UNCHECKED_CAST")
        assertEquals(4, (rig.user.partState["journey_ratings"] as Map<String, Pair<Int, String>>)["11/1103/102"]?.first)

        listOf(101, 131, 102, 103).forEach { rig.user.completions += Completion(it, 2, 50, 600, LocalDate.now()) }
        rig.go(Screens.JourneyScreen("11"))
        rig.until { rig.isAt(Screens.OldOnboarding::class) }
    }
}
