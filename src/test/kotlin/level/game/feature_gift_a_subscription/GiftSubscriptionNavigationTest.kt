/*
 * Drives the gift-subscription navigation graph inside a Hilt-built preview activity, against a
 * backend server started for each test instance. It checks three journeys: a gift bought from the
 * template screen without billing ends on the failed-payment screen, "My Purchases" opens the
 * history destination, and an unknown coupon code is refused. Each test first calls open(). It
 * builds the activity, signs the app in with the server record's uuid, hosts the graph behind an
 * empty HomeScreen start, and navigates to the gift parent route. The server URL travels through a
 * system property that stop() clears after each test.
 */
package level.game.feature_gift_a_subscription

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.flow.flowOf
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gift pages through the gift graph as the app joins it (ViewModel from Hilt). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class GiftSubscriptionNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The property is set while the test instance is constructed, before open() builds the
     * activity, so clients created afterwards can read the URL.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The server-side user. Tests read its isPremium flag to see what the server stored, and
     * open() signs the app in with its uuid.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    private lateinit var nav: NavHostController
    /**
     * An in-memory DataStore for the EventHelper. data always emits a default User, and updateData
     * applies the transform to a fresh default User without keeping the result, so nothing written
     * through it persists.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    private fun open() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // runBlocking makes the uuid write finish before composing, so screens reading the
        // signed-in user find the server's record.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                giftSubscriptionNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                composable<Screens.HomeScreen> {}
            }
        }
        // runOnIdle waits until composition has run and assigned the lateinit nav before
        // navigating.
        compose.runOnIdle { nav.navigate(Screens.GiftSubscriptionParent) }
        awaitText("Gift a Premium")
    }

    /**
     * Polls for up to 10 seconds for a node with exactly this text; waitUntil throws on timeout,
     * failing the test.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun aGiftBoughtOnTheTemplateScreenWithoutPlayFailsUnpaid() {
        open()
        compose.onNodeWithText("Continue").performClick()
        awaitText("A gift for you")
        // The second Continue starts payment. With no billing flow it fails, and the server record
        // stays non-premium.
        compose.onNodeWithText("Continue").performClick()
        awaitText("Your payment has failed.")
        assertFalse(record.isPremium)
    }

    @Test
    fun myPurchasesOpensTheHistory() {
        open()
        compose.onNodeWithText("My Purchases").performClick()
        awaitText("Purchased History")
        // Checks the route on the back stack as well, so matching text on some other screen cannot
        // pass the test.
        compose.runOnIdle { assertTrue(nav.currentDestination!!.hasRoute(Screens.GiftSubscriptionHistoryScreen::class)) }
    }

    @Test
    fun anUnknownCodeIsRefusedOnTheRedeemScreen() {
        open()
        compose.runOnIdle { nav.navigate(Screens.GiftSubscriptionRedeemScreen) }
        awaitText("Enter Coupon Code")
        // onNode needs exactly one match, so this also requires the redeem screen to have a single
        // editable field.
        compose.onNode(hasSetTextAction()).performTextInput("NOSUCHCODE")
        compose.onNodeWithText("Redeem").performClick()
        awaitText("Code Invalid or Redeemed")
    }
}
