/*
 * Starts a BackendServer, points the app at it through a system property and signs a seeded user
 * into a HiltPreviewActivity by writing the uuid through HomeViewModel's user repository. It then
 * hosts only the subscription graph and an empty home screen, navigates to the subscription
 * parent, picks a cancel reason and continues until the final cancel screen is reached. The
 * EventHelper given to the screens is built over an in-memory user store, not the signed-in one.
 */
package level.game.feature_my_subscription

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.core.DataStore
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
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the cancel flow as the app joins it (one MySubscriptionViewModel from Hilt shared by the three screens): a picked reason carries to the final screen. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: on the default small one the "Keep my plan" button laid over the list takes the tap on a reason.
@Config(application = LevelApplication::class, qualifiers = "w411dp-h891dp")
class CancelSubscriptionFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Set during field initialisation so the URL is in place before the activity builds its Hilt
     * singletons.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The name is set on the server's record; the same name is stored locally in the test.
     */
    private val record = server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
    private lateinit var nav: NavHostController
    /**
     * Every read yields a blank User and every write returns the transform of a blank User without
     * keeping it; it serves only the EventHelper.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    /**
     * Waits up to ten seconds for at least one node with the text.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Clicks the first match once one exists.
     */
    private fun click(text: String) {
        awaitText(text)
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    @Test
    fun aPickedReasonLeadsToTheFinalScreen() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // Stored before the content is set, so the user is in place when the screens start their
        // requests.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid, name = "Asha")) }
        activity.setContent {
            nav = rememberNavController()
            // Built inside the composition over the in-memory store, with null as its last
            // argument.
            val eventHelper = EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null)
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                mySubscriptionNavigation(eventHelper, nav)
                composable<Screens.HomeScreen> {}
            }
        }
        // runOnIdle waits until the NavHost has composed and set its graph before navigating.
        compose.runOnIdle { nav.navigate(Screens.MySubscriptionParent) }
        // The first press leaves the opening screen for the reason list.
        click("Continue to cancel membership")
        awaitText("Select a reason")
        // performScrollTo brings the reason into view before it is clicked.
        compose.onAllNodesWithText("It is too expensive").onFirst().performScrollTo().performClick()
        // With a reason picked, the same button label now leads on to the final screen.
        click("Continue to cancel membership")
        // Checks the route itself, so staying on the reason screen fails the test.
        compose.waitUntil(10_000) { nav.currentDestination!!.hasRoute(Screens.CancelSubscriptionFinalScreen::class) }
        // The final screen's own button confirms it has rendered.
        awaitText("Continue to cancel subscription")
    }
}
