/*
 * Takes a buy through to its paid end on the payments graph, with the My Subscription graph
 * registered alongside it. After the paywall opens, the test looks up the PaymentsViewModel the
 * graph created and has the server confirm a Play order. It then pushes a Play purchase with the
 * same order id, token and product through a PurchaseCollector tied to that view model. The order
 * matters: the server must know the order before the purchase is emitted, and the view model must
 * already exist before it can be looked up.
 */
package level.game.feature_payments

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.android.billingclient.api.Purchase
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.backend.confirmPlayOrder
import level.game.LevelApplication
import level.game.feature_my_subscription.mySubscriptionNavigation
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_payments.presentation.PurchaseCollector
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A buy's paid end through the payments graph as the app joins it: a purchase the server verified (the test confirmed the Play order) opens the success screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PaymentSuccessNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The URL is published before the activity is built and cleared in stop, so this server is
     * what the app reaches during the test only.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The server-side record whose premium flag the purchase must turn on.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    private lateinit var nav: NavHostController
    /**
     * Serves a default User and keeps no writes; the helper built on it only needs a readable
     * store.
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
        // Each step idles the looper and advances the manual Compose clock by 50 ms, then tests
        // done; after ten seconds it fails, naming the current route.
        val end = System.currentTimeMillis() + 10_000
        do {
            check(System.currentTimeMillis() < end) { "timed out at ${nav.currentDestination?.route}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        } while (!done())
    }

    private fun awaitText(text: String) = until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun open() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // The uuid is written through the Hilt repository so the app's graph treats this server
        // user as signed in.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        // Auto-advance goes off before composing, so only until moves the clock.
        compose.mainClock.autoAdvance = false
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                // One helper is shared by both graphs.
                val eventHelper = EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null)
                paymentsNavigation(eventHelper, nav)
                // the success route pops up to the My Subscription graph, which utils/LevelNavGraph.kt holds too
                mySubscriptionNavigation(eventHelper, nav)
                composable<Screens.HomeScreen> {}
            }
        }
        // Navigation can only start once composition has set nav.
        until { this::nav.isInitialized }
        compose.runOnUiThread { nav.navigate(Screens.PaymentParent(imFrom = "test")) }
    }

    @Test
    fun aPurchaseTheServerVerifiedOpensTheSuccessScreen() {
        open()
        // The test waits for the paywall to be current, so the PaymentParent entry and its view
        // model exist.
        until { nav.currentDestination!!.hasRoute(Screens.PaymentsScreen::class) }
        // With an empty factory the lookup can only return the instance the graph already put in
        // that entry's store.
        val viewModel = ViewModelProvider(nav.getBackStackEntry<Screens.PaymentParent>().viewModelStore, object : ViewModelProvider.Factory {})[PaymentsViewModel::class.java]
        // The order is confirmed before the purchase arrives, so verification can match the id
        // GPA.1, the token t1 and the product.
        server.confirmPlayOrder(record, "GPA.1", "t1", "level.game.halfyear")
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"level.game","productId":"level.game.halfyear","purchaseTime":1,"purchaseState":0,"purchaseToken":"t1","quantity":1,"acknowledged":true}""",
            "signature"
        )
        // emit suspends, hence runBlocking; the collector's unconfined scope starts its work on
        // this thread.
        runBlocking { PurchaseCollector(CoroutineScope(Dispatchers.Unconfined), viewModel).emit(purchase) }
        awaitText("Congratulations")
        // The server record is premium only after the verified purchase.
        assertTrue(record.isPremium)
        // The success screen must be the current route, not just visible text.
        assertTrue(nav.currentDestination!!.hasRoute(Screens.PaymentSuccessScreen::class))
    }
}
