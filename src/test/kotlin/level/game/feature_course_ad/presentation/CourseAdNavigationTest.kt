/*
 * Hosts the course ad navigation graph in a HiltPreviewActivity under Robolectric, against a
 * BackendServer started for each test instance and published through a system property. open()
 * starts at an empty home, navigates to the course page and waits for the course title; buy()
 * scrolls to "Explore" and taps it. The tests cover a signed-out buyer sent to the details form, a
 * signed-in buy that ends on the failure screen with the server's record still not premium, and a
 * skip reported through the graph's callback.
 */
package level.game.feature_course_ad.presentation

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.core.DataStore
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.awaitMain
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The course ad graph as the app joins it (ViewModel from Hilt): the page, the details form, an unpaid buy, a skip. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class CourseAdNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Started as the test instance is built, with its URL published as the level.backend.url
     * property; stop() clears the property and stops the server.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * A server-side user for this email; the signed-in test uses its uuid and then checks its
     * isPremium flag.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    /**
     * Assigned inside setContent, so it can only be used after open().
     */
    private lateinit var nav: NavHostController
    /**
     * Course ids passed to the graph's skip callback, in call order.
     */
    private val skipped = mutableListOf<String>()
    /**
     * A DataStore that always reports a default User and answers an update with transform applied
     * to a fresh default, keeping nothing.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    private fun open() {
        // setup() takes the activity through its lifecycle to resumed before content is set.
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            // HomeScreen is both the start and an empty composable, so the skip test can see it as
            // the destination after leaving the ad.
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                // The trailing lambda receives the skipped course's id.
                courseAdNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav) { skipped += it }
                composable<Screens.HomeScreen> {}
            }
        }
        // runOnIdle lets the NavHost compose and set its graph before the navigation call.
        compose.runOnIdle { nav.navigate(Screens.CourseParent("morning-strength")) }
        // Up to ten seconds for the server's course title to appear.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Morning strength").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun buy() {
        // The first scrollable container is scrolled until "Explore" is composed, since it may lie
        // below the visible area.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Explore"))
        compose.onNodeWithText("Explore").performClick()
    }

    /** The page's ViewModel, where Hilt put it: the course graph's entry, else the page's own. */
    private fun viewModel(): CourseViewModel = listOf(nav.getBackStackEntry<Screens.CourseParent>(), nav.getBackStackEntry<Screens.CourseAdDetailsScreen>())
        .firstNotNullOf { runCatching { ViewModelProvider(it.viewModelStore, object : ViewModelProvider.Factory {})[CourseViewModel::class.java] }.getOrNull() }

    @After
    fun stop() {
        // Cleared before the server stops, so the next test instance publishes its own URL.
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun theAdShowsTheServersCourseAndASignedOutBuyerFillsInTheirDetails() {
        open()
        buy()
        // A signed-out buyer is taken to the details form.
        compose.runOnIdle { assertTrue(nav.currentDestination!!.hasRoute(Screens.CourseUserDetailsScreen::class)) }
    }

    @Test
    fun aSignedInBuyWithoutPlayEndsOnTheFailureScreenUnpaid() {
        open()
        // Signs in by writing the record's uuid through the ViewModel's own user repository.
        runBlocking { viewModel().userRepo.updateData(User(uuid = record.uuid)) }
        // The buy must not start until the ViewModel's currentUser carries that uuid.
        awaitMain { viewModel().currentUser.value.uuid == record.uuid }
        buy()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Payment failed.").fetchSemanticsNodes().isNotEmpty() }
        // The server's record stays unpaid after the failed buy.
        assertFalse(record.isPremium)
    }

    @Test
    fun aVisitorWhoSkipsTheAdLeavesItAndTheSkipIsReportedWithTheCourse() {
        open()
        // "Skip" may also lie below the fold, so it is scrolled into composition before the click.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Skip"))
        compose.onNodeWithText("Skip").performClick()
        compose.runOnIdle {
            // Exactly one skip, reported with the course id, and the graph is back on HomeScreen.
            assertEquals(listOf("morning-strength"), skipped)
            assertTrue(nav.currentDestination!!.hasRoute(Screens.HomeScreen::class))
        }
    }
}
