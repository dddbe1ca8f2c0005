/*
 * Signs a seeded user into a HiltPreviewActivity against a BackendServer started for each test
 * instance, then hosts the subscription main screen, the subscription and payments graphs and an
 * empty home screen. open() builds all of this and then navigates to the given route; the test
 * follows Buy Subscription from the subscription details to the payments screen and checks the
 * route.
 */
package level.game.feature_my_subscription

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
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
import level.game.feature_payments.paymentsNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import level.game.utils.SubscriptionScreenContent
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through My Subscription as the app joins it (PaymentsViewModel from Hilt): a free user's page leads to the paywall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MySubscriptionNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The system property is set before the activity starts, so the app's client reads this
     * server's URL.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val record = server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
    private lateinit var nav: NavHostController
    /**
     * A store that always yields a blank User and keeps no writes; used only for the EventHelper
     * below.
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

    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        awaitText(text)
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    /**
     * The user is stored before setContent, and navigation runs only after the host has composed.
     */
    private fun open(route: Screens) {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // Stores the seeded uuid and name before any screen is composed.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid, name = "Asha")) }
        activity.setContent {
            nav = rememberNavController()
            val eventHelper = EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null)
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                // as utils/LevelNavGraph.kt joins them
                composable<Screens.MySubscriptionMainScreen> { SubscriptionScreenContent(nav, eventHelper)(this, it) }
                mySubscriptionNavigation(eventHelper, nav)
                // The payments graph is included so Buy Subscription has a destination to reach.
                paymentsNavigation(eventHelper, nav)
                composable<Screens.HomeScreen> {}
            }
        }
        // runOnIdle defers the navigate until the NavHost has composed with its graph.
        compose.runOnIdle { nav.navigate(route) }
    }

    @Test
    fun aFreeUsersSubscriptionPageLeadsToThePaywall() {
        open(Screens.MySubscriptionMainScreen)
        // The details header shows the main screen has loaded before the button is looked for.
        awaitText("Subscription Details")
        click("Buy Subscription")
        // The route check confirms the paywall opened.
        compose.waitUntil(10_000) { nav.currentDestination!!.hasRoute(Screens.PaymentsScreen::class) }
    }
}
