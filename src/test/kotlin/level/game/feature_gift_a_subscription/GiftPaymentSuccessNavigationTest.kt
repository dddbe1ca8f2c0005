/*
 * Starts a fresh BackendServer for each test and points the app at it through the
 * "level.backend.url" system property, which is cleared afterwards. open() hosts the gift graph
 * inside HiltPreviewActivity and stores the server user's uuid through HomeViewModel's repository.
 * Once the start route has composed, it navigates into the gift graph. The test moves past the
 * template screen, calls templatePaymentSuccessAction directly and waits to land on the payment
 * success screen.
 */
package level.game.feature_gift_a_subscription

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A bought gift (the template screen's purchased state) opens the gift success screen in the gift graph as the app joins it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class GiftPaymentSuccessNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The property is set during field initialisation, before open() creates any activity.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The server-side user whose uuid open() writes into app state.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    /**
     * Assigned during composition inside setContent, so it can be used only after open() has run.
     */
    private lateinit var nav: NavHostController
    /**
     * Emits a fresh User() and keeps no update, so EventHelper always reads a blank user.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    private fun open() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                giftSubscriptionNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                composable<Screens.HomeScreen> {}
            }
        }
        // Runs on the idle main thread, after the first composition has assigned nav.
        compose.runOnIdle { nav.navigate(Screens.GiftSubscriptionParent) }
        awaitText("Gift a Premium")
    }

    private fun awaitText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun stop() {
        // Cleared before the server stops, so later tests don't inherit the URL.
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun aBoughtGiftOpensTheSuccessScreen() {
        open()
        // Moves on from the first gift screen; the template screen is recognised by "A gift for
        // you".
        compose.onNodeWithText("Continue").performClick()
        awaitText("A gift for you")
        // Calls the purchased-state action on the main thread with the hosted controller.
        compose.runOnIdle { templatePaymentSuccessAction(nav) }
        // The !! fails the wait if there is no current destination.
        compose.waitUntil(10_000) { nav.currentDestination!!.hasRoute(Screens.GiftSubscriptionPaymentSuccessfulScreen::class) }
    }
}
