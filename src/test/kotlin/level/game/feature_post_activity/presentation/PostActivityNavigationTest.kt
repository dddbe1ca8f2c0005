package level.game.feature_post_activity.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.BackendServer
import level.backend.Completion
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

/** The post-activity graphs as the app joins them (PostActivityViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PostActivityNavigationTest {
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

    /** A session's card shows the server's affirmation; Continue leads to the commitment, which starts on the server; a workout's card shows the week's workouts. */
    @Test
    fun afterASessionTheCardLeadsToACommitmentAndAWorkoutShowsTheWeek() {
        val user = rig.user
        user.completions += Completion(101, 2, 50, 600, LocalDate.now())
        repeat(3) { user.completions += Completion(111, 1, 30, 900, LocalDate.now()) }
        rig.open(Screens.HomeScreen()) { events ->
            postActivityNavigation(2, events, rig.nav) {}
            postWorkoutNavigation(rig.nav, events)
            composable<Screens.HomeScreen> {}
            composable<Screens.XpRewardScreen> {}
        }

        rig.go(Screens.PostActivity(activityId = "101", gainedXp = "50XP", activityType = 2))
        rig.await("A calm mind is a strong mind.")
        // Continue first asks to turn on notifications; Cancel declines and Continue moves on.
        rig.click("Continue")
        rig.await("Turn on notification")
        rig.click("Cancel")
        rig.click("Continue")
        rig.await("Build your streak")
        rig.click("14 days")
        rig.click("Start My Streak")
        rig.until { rig.isAt(Screens.StreakCommitmentScreen::class) }
        assertEquals(14, user.commitment?.days)

        // The workout card: three workouts this week, 45 minutes.
        rig.go(Screens.PostActivityWorkout(activityId = "111", gainedXp = "30XP", activityType = 1))
        rig.await("Workouts\nCompleted")
        rig.await("45")
    }
}
