/*
 * Drives the IAP navigation graph inside a Hilt activity run by Robolectric, against a local
 * BackendServer whose address is published through the "level.backend.url" system property. Each
 * test calls open. It stores the server record's uuid in HomeViewModel's user repository, composes
 * a NavHost with the IAP graph, the purchased-course destination and an empty home, and then
 * navigates to the route under test. awaitText polls the semantics tree until matching text
 * appears. The server record is shared state: the first test checks that no purchase reached it,
 * and the second adds course 2 to it before opening.
 */
package level.game.feature_iap

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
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
import level.game.feature_iap.presentation.iapNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import level.game.utils.purchasedIapContent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the IAP graph as the app joins it (IapViewModel from Hilt): a course page and an unpaid buy; a course the user bought shows its activities. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class IapNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The server starts and the property is set while the test instance is built, which is before
     * open creates any activity. stop undoes both after each test.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The user record that open signs the app in as. The tests read and change its purchasedIaps
     * directly on the server side.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    private lateinit var nav: NavHostController
    /**
     * Used only to build EventHelper's UserDataRepository. data always emits a default User, and
     * updateData applies transform to a fresh User without keeping the result.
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
     * Waits up to 10 seconds for any node whose text contains text. The substring match lets "Buy
     * now for" match a button that also shows a price.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun open(route: Screens) {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // runBlocking makes sure the uuid is stored before composition starts, so the screens load
        // data for this record.
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        activity.setContent {
            nav = rememberNavController()
            val eventHelper = EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null)
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                // as utils/LevelNavGraph.kt joins them
                iapNavigation(nav, eventHelper)
                composable<Screens.PurchasedIapDetails> { purchasedIapContent(nav, eventHelper)(this, it) }
                composable<Screens.HomeScreen> {}
            }
        }
        // Navigation waits for idle because nav is assigned only once setContent has composed. The
        // graph starts at the empty HomeScreen and moves on to route from there.
        compose.runOnIdle { nav.navigate(route) }
    }

    @Test
    fun aCoursePageShowsTheServersCourseAndABuyWithoutPlayEndsOnTheFailureScreenUnbought() {
        open(Screens.IapDetails("2"))
        awaitText("Morning strength")
        awaitText("Buy now for")
        // Taps the first node containing "Buy now for". With no paid Play purchase behind it, the
        // flow ends on the failure screen.
        compose.onAllNodes(hasText("Buy now for", substring = true)).onFirst().performClick()
        awaitText("Purchase failed")
        // Checks the destination type, so the test does not depend only on the failure text.
        compose.runOnIdle { assertTrue(nav.currentDestination!!.hasRoute(Screens.IapPurchaseFailedScreen::class)) }
        // Checks the server side: a failed purchase must leave the record's purchasedIaps empty.
        assertTrue(record.purchasedIaps.isEmpty())
    }

    @Test
    fun aBoughtCourseShowsItsActivities() {
        // Marks course 2 as bought on the server before open, so its purchased details page can
        // load the activities.
        record.purchasedIaps += 2
        open(Screens.PurchasedIapDetails("2"))
        awaitText("Legs and core")
    }
}
