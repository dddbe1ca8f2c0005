package level.game.feature_post_activity.presentation

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.backend.Commitment
import level.backend.Completion
import level.game.LevelApplication
import level.game.awaitMain
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import level.game.utils.XpRewardDestination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The post-activity graph as the app joins it (ViewModel from Hilt), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PostActivityNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val record = server.state.userFor(null, "asha@example.com")
    private lateinit var nav: NavHostController
    private lateinit var activity: HiltPreviewActivity
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    /** Signs Asha in, leaves only the reminder prompt open when asked, and opens the route in the app's graphs. */
    private fun open(route: Any, reminderPrompt: Boolean = false) {
        activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid, name = "Asha")) }
        DataPreferencesManager(activity).apply {
            setNotificationPermissionDenialCount(2); setWidgetPermissionDenialCount(2); setReferralPermissionDenialCount(2)
            setReminderPermissionDenialCount(if (reminderPrompt) 0 else 2); setTodaysFirstActivity(true)
        }
        activity.setContent {
            nav = rememberNavController()
            val eventHelper = EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null)
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                postActivityNavigation(1, eventHelper, nav) {}
                postWorkoutNavigation(nav, eventHelper)
                composable<Screens.XpRewardScreen> { XpRewardDestination(nav, eventHelper, it) }
                composable<Screens.HomeScreen> {}
            }
        }
        compose.runOnIdle { nav.navigate(route) }
    }

    private inline fun <reified T : Any> at() = nav.currentDestination?.hasRoute(T::class) == true

    private fun waitForText(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    /** J75, J80, J77: the server's affirmation shows; the reminder prompt's "Not now" is counted; a 14-day commitment starts. */
    @Test
    fun afterASessionTheReminderPromptIsDeclinedAndACommitmentStarts() {
        record.completions += Completion(101, 2, 50, 600, LocalDate.now())
        open(Screens.PostActivity(activityType = 2, gainedXp = "10XP"), reminderPrompt = true)
        waitForText("A calm mind is a strong mind.")
        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Set a daily reminder")
        compose.onNodeWithText("Not now").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { at<Screens.PostActivityStartCommitment>() }
        awaitMain { DataPreferencesManager(activity).getReminderPermissionDenialCount() == 1 }

        compose.onNodeWithText("14 days").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Start My Streak").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { at<Screens.StreakCommitmentScreen>() }
        assertEquals(14, record.commitment?.days)
        assertEquals(LocalDate.now(), record.commitment?.start)
    }

    /** J79: a journey reward pays the journey's coins, and the feedback picked after it reaches the server. */
    @Test
    fun aJourneyRewardPaysItsCoinsAndItsFeedbackIsSaved() {
        val coins = record.coins
        open(Screens.PostActivity(activityId = "101", journeyReward = true, journeyId = "11", journeySeriesId = "1101", gainedXp = "10XP"))
        awaitMain { record.coins == coins + 10 }
        compose.onNodeWithText("Claim Reward").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Option Emoji").fetchSemanticsNodes().size == 3 }
        compose.onAllNodesWithContentDescription("Option Emoji")[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { at<Screens.PostActivityStartCommitment>() }
        assertEquals(1, (record.partState["journey_feedback"] as Map<*, *>)["11/1101"].let { (it as Pair<*, *>).first })
    }

    /** J78: a commitment reward's scratch card draws at most 30 XP, which joins the user's XP on Continue and claims the reward day. */
    @Test
    fun aCommitmentRewardsScratchCardPaysItsXpOnContinue() {
        val today = LocalDate.now()
        record.commitment = Commitment(7, today.minusDays(2))
        (0L..2L).forEach { record.completions += Completion(101, 2, 0, 600, today.minusDays(it)) }
        open(Screens.XpRewardScreen(daysOfCommitment = 7))
        waitForText("Continue")
        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { record.xp > 0 }
        assertTrue(record.xp in listOf(25, 30))
        assertEquals(setOf(today), record.rewardsClaimed.toSet())
        compose.runOnIdle { assertTrue(at<Screens.HomeScreen>()) }
    }

    /** J81: a trial user whose day has an odd number of sessions is to be sent to the paywall. */
    @Test
    fun anOddSessionCountTodaySendsATrialUserToPayment() {
        record.completions += Completion(101, 2, 50, 600, LocalDate.now())
        open(Screens.HomeScreen())
        val viewModel = ViewModelProvider(activity)[PostActivityViewModel::class.java]
        viewModel.shouldFreeTrialUserNavigateToPayment()
        awaitMain { viewModel.postActivityState.value.shouldFreeTrialUserNavigateToPayment }
        record.completions += Completion(102, 2, 50, 600, LocalDate.now())
        viewModel.shouldFreeTrialUserNavigateToPayment()
        awaitMain { !viewModel.postActivityState.value.shouldFreeTrialUserNavigateToPayment }
    }

    /** J82: after a workout the card greets the user, and Continue without a commitment offers one. */
    @Test
    fun afterAWorkoutContinueOffersACommitment() {
        open(Screens.PostActivityWorkout(gainedXp = "10XP"))
        waitForText("Keep up the\nprogress Asha!")
        compose.onNodeWithText("Continue").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { at<Screens.WorkoutPostActivityStartCommitment>() }
    }

    /** J76, J74: a completed task reaches the server; reasons toggle, and a new mood clears them. */
    @Test
    fun aCompletedTaskIsRegisteredAndANewMoodClearsTheReasons() {
        open(Screens.HomeScreen())
        val viewModel = ViewModelProvider(activity)[PostActivityViewModel::class.java]
        viewModel.registerTaskCompleted("10", "101", "2", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "1")
        awaitMain { record.completions.any { it.activityId == 101 } }
        viewModel.selectedMoodChanged("Great")
        listOf("Slept well", "Calm", "Calm").forEach(viewModel::addReason)
        assertEquals(listOf("Slept well"), viewModel.selectedReasons.toList())
        viewModel.selectedMoodChanged("Low")
        assertTrue(viewModel.selectedReasons.isEmpty())
    }
}
