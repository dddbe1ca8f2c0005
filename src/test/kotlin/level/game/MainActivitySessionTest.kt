/*
 * Starts MainActivity for a signed-in user through SignedInApp, in a tall window and with the
 * messaging token class shadowed, and follows what the start does with the server's answers. start
 * resets the server record to known values and then applies each test's changes, because the class
 * rule's server is shared by every test. The tests cover the drawer's logout and two entries, a
 * session the server rejects, and a premium status the server grants while the device holds the
 * user as free.
 */
package level.game

import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.backend.SLASHED
import level.backend.UserRecord
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.ui.PlayMessagingToken
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in start as MainActivity joins it: the app's LevelContext on screen, the session check and the start loads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp", shadows = [PlayMessagingToken::class], instrumentedPackages = [PlayMessagingToken.MESSAGING])
class MainActivitySessionTest {
    /**
     * One server per class, set up before any test runs.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** MainActivity for the signed-in user who chose their tags, as the server holds them after [server]. */
    private fun start(server: UserRecord.() -> Unit = {}): SignedInApp {
        // Resets the email user's tags, disabled flag and premium date on every start, then
        // applies server, so no test inherits another's changes.
        backend.server.state.userFor(null, "asha@example.com").apply { email = "asha@example.com"; tags = listOf(1, 2, 3); disabled = false; premiumTill = null; server() }
        // The stored tags match the server's, so the start goes to Today rather than to
        // onboarding.
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1,2,3]")
        return SignedInApp(compose, backend.server)
    }

    @Test
    fun theDrawersLogoutAsksAndItsConfirmSignsOut() {
        val app = start()
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.HomeScreen::class) == true }
        // The first clickable node with an empty description.
        compose.onAllNodes(hasContentDescription("") and hasClickAction())[0].performTouchInput { click() } // Today's menu icon
        // Lets the drawer's opening animation finish before reading it.
        app.settle(1000)
        compose.onNodeWithContentDescription("Close navigation menu").assertExists() // the open drawer's scrim
        compose.onNodeWithText("Logout").performTouchInput { click() }
        // Logout first asks for confirmation; the test waits for that dialog.
        app.settleUntil { "Stay Logged In" in app.texts() }
        compose.onNodeWithText("Log Out").performClick()
        // Both must hold: the onboarding graph is shown, and the root view model no longer reports
        // a user logged in.
        app.settleUntil { app.nav.currentDestination?.hierarchy?.any { it.hasRoute(Screens.OnboardingParent::class) } == true && !app.activity.rootViewModel.isUserLoggedIn() }
    }

    @Test
    fun theDrawersViewProfileAndManageSubscriptionOpenTheirScreens() {
        val app = start()
        // The second entry's text holds a line break, matching the drawer's label exactly.
        for ((item, screen) in listOf("View Profile" to Screens.ProfileParent::class, "Manage\nSubscription" to Screens.MySubscriptionMainScreen::class)) {
            app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.HomeScreen::class) == true }
            compose.onAllNodes(hasContentDescription("") and hasClickAction())[0].performTouchInput { click() } // Today's menu icon
            app.settle(1000)
            compose.onNodeWithContentDescription("Close navigation menu").assertExists() // the open drawer's scrim
            compose.onNodeWithText(item).performTouchInput { click() }
            app.settleUntil { app.nav.currentDestination?.hierarchy?.any { it.hasRoute(screen) } == true }
            app.settle(1000)
            app.activity.onBackPressedDispatcher.onBackPressed()
            // Waits out the exit transition before the next loop looks for Today's menu icon.
            app.settle(1000) // the screen left is drawn over Today until its exit ends
        }
    }

    @Test
    fun aSessionTheServerEndsSignsTheUserOutAtStart() {
        // The server record is marked disabled before the start, so the start's session check
        // alone must sign the user out.
        val app = start { disabled = true }
        app.settleUntil { !app.activity.rootViewModel.isUserLoggedIn() }
    }

    /** Held as premium (a year, annual) by the server and as free by the device, they are stored premium once the start's calls are answered. */
    @Test
    fun aUserTheServerHoldsAsPremiumOpensAPaidStory() {
        val till = LocalDate.now().plusYears(1)
        // the stand-in holds the start's calls until the activity is up, then answers them together (a slow network)
        val holding = CountDownLatch(1)
        val held = CountDownLatch(1)
        // While this thread holds the monitor, server work that locks the same object waits, for
        // at most 20 s.
        thread(isDaemon = true) { synchronized(backend.server) { holding.countDown(); held.await(20, TimeUnit.SECONDS) } }
        // Ensures the lock is held before the activity starts.
        holding.await()
        // The record's app opens, counted before the start so that new ones can be told apart.
        val opens = backend.server.state.userFor(null, "asha@example.com").appOpens.size
        val app = start { premiumTill = till; planType = "annual" }
        held.countDown()
        // Waits for two more app opens on the server and a non-empty streak, both coming from the
        // released calls.
        app.settleUntil { app.user.appOpens.size == opens + 2 && app.activity.rootViewModel.homeScreenState.value.userStreak.isNotEmpty() }
        app.settle(2000)
        // The stored premium date must equal the server's date in SLASHED format.
        assertEquals(till.format(SLASHED), runBlocking { app.activity.rootViewModel.userRepository.getData().first() }.premium_till)
        app.settleUntil { app.activity.levelContext.isUserPremium }
        // Opens the sleep graph showing "Night train", which is a paid story; the player opening
        // is the check.
        app.open(Screens.SleepParent, "Night train")
        compose.onAllNodesWithText("Night train")[0].performClick()
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.SleepPlayerScreen::class) == true }
    }
}
