/*
 * Tests PostActivityExitAction and XpScratchCard without any server. A NavHost with empty
 * destinations shows where the exit action routes. An EventHelper built over an in-memory
 * DataStore is passed to the action. The action is built once and run three times, and the test
 * replaces the state value between runs. Because each run routes differently, the action evidently
 * reads the state when it runs, not when it is built. The scratch-card tests check the XP shown
 * and the amount passed to the navigateToHome callback.
 */
package level.game.feature_post_activity.presentation

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.flowOf
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After an activity Continue routes by the commitment state, and the scratch card pays out its reward. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostActivityFlowTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val eventHelper = EventHelper(
        UserDataRepository(object : DataStore<User> {
            // Every read of data yields the same User with uuid "user-1". updateData applies its
            // transform to a blank User and keeps nothing, so any writes made by the EventHelper
            // are dropped.
            override val data = flowOf(User(uuid = "user-1"))
            override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
        }),
        context, DataPreferencesManager(context), null
    )
    /**
     * Assigned inside setContent, so it must only be read after composition has run, which is why
     * every read sits in runOnIdle.
     */
    private lateinit var nav: NavHostController

    /**
     * True when the current destination's route is of type T. The !! fails the test if the NavHost
     * has no current destination.
     */
    private inline fun <reified T : Any> at() = nav.currentDestination!!.hasRoute(T::class)

    @Test
    fun continueLeadsToStartCommitmentThenStreakThenReward() {
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                composable<Screens.PostActivityAffirmation> {}
                composable<Screens.PostActivityStartCommitment> {}
                composable<Screens.StreakCommitmentScreen> {}
                composable<Screens.XpRewardScreen> {}
                composable<Screens.HomeScreen> {}
            }
        }
        // The flow starts from the affirmation screen, so each exit run leaves from there or from
        // wherever the previous run left it.
        compose.runOnIdle { nav.navigate(Screens.PostActivityAffirmation) }
        val state = mutableStateOf(PostActivityState(hasCommitment = false))
        // The same action is reused for all three runs; only state.value changes between them.
        val exit = PostActivityExitAction(eventHelper, nav, "10XP", false, false, state)
        compose.runOnIdle(exit)
        // With no commitment, Continue goes to the start-commitment screen.
        compose.runOnIdle { assertTrue(at<Screens.PostActivityStartCommitment>()) }
        // With a commitment and today's first activity, Continue goes to the streak screen.
        state.value = PostActivityState(hasCommitment = true, isTodaysFirstActivity = true)
        compose.runOnIdle(exit)
        compose.runOnIdle { assertTrue(at<Screens.StreakCommitmentScreen>()) }
        // With a commitment but not today's first activity, Continue goes to the XP reward screen.
        state.value = PostActivityState(hasCommitment = true)
        compose.runOnIdle(exit)
        compose.runOnIdle { assertTrue(at<Screens.XpRewardScreen>()) }
    }

    @Test
    fun scratchCardWithoutGainedXpDrawsARewardOfAtMost30AndPaysItOnContinue() {
        // Starts at -1, so a Continue that never calls navigateToHome fails the check below.
        var paid = -1
        compose.setContent { XpScratchCard(daysOfCommitment = 7, navigateToHome = { paid = it }, state = PostActivityState()) }
        compose.onNodeWithText("Continue").performClick()
        // With no gainedXp given, the drawn reward is accepted only if it is 25 or 30.
        compose.runOnIdle { assertTrue(paid in listOf(25, 30)) }
        // The shown text must match the amount that was actually paid.
        compose.onNodeWithText("You won ${paid}XP!").assertExists()
    }

    @Test
    fun scratchCardShowsTheGainedXpAsGiven() {
        var paid = -1
        compose.setContent { XpScratchCard(gainedXp = "10XP", navigateToHome = { paid = it }, state = PostActivityState()) }
        // A gainedXp of "10XP" is shown as it is given and paid as the number 10.
        compose.onNodeWithText("You won 10XP!").assertExists()
        compose.onNodeWithText("Continue").performClick()
        compose.runOnIdle { assertEquals(10, paid) }
    }
}
