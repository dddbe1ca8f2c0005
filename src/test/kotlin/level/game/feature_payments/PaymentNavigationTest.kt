/*
 * Mounts the payments navigation graph on a Hilt activity under Robolectric, with an empty Home
 * destination as the start. It then walks through the screens by their text: the paywall's FAQ,
 * Continue, the failure screen, and Cancel back to Home. A backend server is started for each test
 * instance and its URL is published as a system property before the activity exists. The app's
 * user is linked to the server record by writing its uuid into the Home view model's repository.
 * Because the Compose clock is manual, every wait goes through until.
 */
package level.game.feature_payments

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import java.time.Duration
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
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Through the payments graph as the app joins it (ViewModel from Hilt): a signed-in free user sees the server's FAQs and a buy without Play ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PaymentNavigationTest {
    /**
     * The empty rule creates no activity; open builds one and sets its content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The property must be set before open creates the activity, and stop clears it so later tests
     * start without it.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * This is the server-side record whose premium flag the test checks after the failed buy.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    private lateinit var nav: NavHostController
    /**
     * This store always serves a default User and saves nothing: updateData returns the result of
     * transform applied to a fresh User.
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

    /** Runs the main looper and the compose clock (the paywall's animation runs for ever), then checks [done], for at most ten seconds. */
    private fun until(done: () -> Boolean) {
        // The loop takes one step before testing done, so even a condition that is already true
        // costs one 50 ms step; a timeout names the current route.
        val end = System.currentTimeMillis() + 10_000
        do {
            check(System.currentTimeMillis() < end) { "timed out at ${nav.currentDestination?.route}" }
            // The looper and the Compose clock each advance 50 ms per step, and with auto-advance
            // off the screen only moves here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        } while (!done())
    }

    private fun awaitText(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the (merged) node showing [text] through its click action. */
    private fun click(text: String) {
        awaitText(text)
        val node = compose.onAllNodesWithText(text).fetchSemanticsNodes().first()
        // The click action is invoked directly on the UI thread rather than through a touch, and
        // the !! fails if the node carries no click lambda.
        compose.runOnUiThread { node.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    private fun open() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // updateData suspends, hence runBlocking; writing through the Hilt-provided repository
        // lets the app's own graph see the server user's uuid.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        // Auto-advance is turned off before composing, so the endless paywall animation only runs
        // when until steps it.
        compose.mainClock.autoAdvance = false
        activity.setContent {
            // nav is assigned during composition, which is why open waits for it to be initialized
            // before navigating.
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                paymentsNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                composable<Screens.HomeScreen> {}
            }
        }
        until { this::nav.isInitialized }
        // Navigation has to run on the UI thread.
        compose.runOnUiThread { nav.navigate(Screens.PaymentParent(imFrom = "test")) }
    }

    @Test
    fun thePaywallShowsTheServersFaqsAndABuyWithoutPlayEndsOnTheFailureScreenUnpaid() {
        open()
        // The FAQ question comes from the server, so its text shows the paywall has loaded.
        awaitText("Can I cancel any time?")
        click("Continue")
        awaitText("Payment failed.")
        // The failed buy leaves the server record free.
        assertFalse(record.isPremium)
        click("Cancel")
        // Cancel on the failure screen must lead back to Home.
        until { nav.currentDestination!!.hasRoute(Screens.HomeScreen::class) }
    }
}
