package level.game.feature_post_activity.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post-activity graph after a journey session, as the app joins it (PostActivityViewModel from Hilt), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class JourneyRewardNavigationTest {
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

    /** A journey session claims the journey's coins, and the journey feedback given after it is kept by the server. */
    @Test
    fun aJourneySessionPaysItsCoinsAndTakesFeedback() {
        val user = rig.user
        val coins = user.coins
        rig.open(Screens.HomeScreen()) { events ->
            postActivityNavigation(2, events, rig.nav) {}
            composable<Screens.HomeScreen> {}
            composable<Screens.XpRewardScreen> {}
        }
        rig.go(Screens.PostActivity(activityId = "101", gainedXp = "50XP", activityType = 2, journeyReward = true, journeyId = "11", journeySeriesId = "1101"))
        rig.await("Claim Reward")
        rig.until { user.coins == coins + 10 }
        rig.click("Claim Reward")
        rig.await("Turn on notification")
        rig.click("Cancel")
        rig.click("Claim Reward")
        rig.await("Did you like this meditation series?")
        rig.await("Loved it")
        rig.click("Loved it")
        rig.until { true } // the button reads the choice as drawn
        rig.click("Continue")
        rig.until { user.partState["journey_feedback"] != null }
        @Suppress("UNCHECKED_CAST")
        assertEquals(5, (user.partState["journey_feedback"] as Map<String, Pair<Int, String>>).values.single().first)
    }
}
