/*
 * Checks that the app's navigation helpers pick the right route. host() builds a NavHost that
 * starts on the honest-ad screen and registers an empty destination for each route the helpers may
 * reach. Each test calls one helper, then reads the current destination with at(). All helpers
 * share one EventHelper over an in-memory user store and one LevelContext, whose flags a test
 * changes between calls to steer the same call elsewhere. host() must run before any helper or
 * at(), since it sets nav.
 */
package level.game.utils

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.core.DataStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.flowOf
import level.game.event.HomeScreenState
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.navigateConditionallyToPostActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Routes of the graph lead to their screens, and the shared activity actions pick the route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationJobsTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val eventHelper = EventHelper(
        UserDataRepository(object : DataStore<User> {
            // The store always emits a user with uuid user-1; updateData applies the transform to
            // a blank User and keeps nothing, so writes never change what data emits.
            override val data = flowOf(User(uuid = "user-1"))
            override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
        }),
        context, DataPreferencesManager(context), null
    )
    /**
     * JUnit makes a new test instance for each test method, so flags one test sets here never
     * reach another.
     */
    private val levelContext = LevelContext()
    private lateinit var nav: NavHostController

    /** A host with the honest-ad route drawn by its own content helper and the routes it leads to. */
    private fun host() = compose.setContent {
        // nav is assigned during composition, so it exists only once setContent has composed;
        // calling at() or a helper before host() throws on the lateinit.
        nav = rememberNavController()
        NavHost(nav, startDestination = Screens.HonestAdScreen) {
            composable<Screens.HonestAdScreen> { PremiumPushRoute(User(name = "Asha Rao"), eventHelper, nav)(this, it) }
            composable<Screens.HomeScreen> {}
            composable<Screens.PaymentParent> {}
            composable<Screens.MediationPlayer> {}
            composable<Screens.MusicPlayerScreen> {}
            composable<Screens.PostActivity> {}
            composable<Screens.IapBadgeScreen> {}
            composable<Screens.TurnOnNotifScreen> {}
            composable<Screens.GiftSubscriptionParent> {}
        }
    }

    /**
     * Compares by route class alone, so route arguments are ignored; the !! relies on the graph
     * host() sets up.
     */
    private inline fun <reified T : Any> at() = nav.currentDestination!!.hasRoute(T::class)

    @Test
    fun honestAdRouteShowsItsScreenAndItsButtonOpensPayment() {
        host()
        // performScrollTo brings the button into view first, since assertIsDisplayed fails for a
        // node outside the visible area.
        compose.onNodeWithText("Get premium").performScrollTo().assertIsDisplayed().performClick()
        compose.runOnIdle { assertTrue(at<Screens.PaymentParent>()) }
    }

    @Test
    fun openingAnActivityGoesToItsPlayerAndPaidOnesToPaymentForFreeUsers() {
        host()
        val open = ActivityClickHandler(levelContext, eventHelper, nav)
        val paidMeditation = ActivityResponse(id = 7, activityType = 2, isPaid = 1)
        // Helper calls run in runOnIdle so they reach the NavController on the UI thread after the
        // start destination has composed; activity type 3 leads to the music player.
        compose.runOnIdle { open(ActivityResponse(id = 5, activityType = 3)) }
        compose.runOnIdle { assertTrue(at<Screens.MusicPlayerScreen>()) }
        compose.runOnIdle { open(paidMeditation) }
        compose.runOnIdle { assertTrue(at<Screens.PaymentParent>()) }
        // Only the premium flag changes, so the same paid meditation now opens its player instead
        // of payment.
        levelContext.isCurrentUserPremium.value = true
        compose.runOnIdle { open(paidMeditation) }
        compose.runOnIdle { assertTrue(at<Screens.MediationPlayer>()) }
    }

    @Test
    fun aFinishedMeditationLeadsToPostActivityAndTheLastCourseActivityToItsBadge() {
        host()
        val finish = {
            navigateConditionallyToPostActivity(
                activityId = "7", activityTime = "600", imFrom = "Mind", navController = nav,
                levelContext = levelContext, eventHelper = eventHelper
            )
        }
        compose.runOnIdle(finish)
        compose.runOnIdle { assertTrue(at<Screens.PostActivity>()) }
        // Marking the course activity as the last one turns the identical finish call into the
        // badge route.
        levelContext.updateIapActivityData("12", isLastActivity = true, isBreathwork = false, iapName = "Calm")
        compose.runOnIdle(finish)
        compose.runOnIdle { assertTrue(at<Screens.IapBadgeScreen>()) }
    }

    @Test
    fun aWhatsNewBannerOpensItsScreenAndTheChecklistOpensTheTaskSheet() {
        host()
        var fetched = 0
        var sheet = 0
        val click = WhatsNewBannerClick(eventHelper, nav, HomeScreenState(), { fetched++ }, { sheet++ })
        compose.runOnIdle { click("Gift_Level_1") }
        compose.runOnIdle { assertTrue(at<Screens.GiftSubscriptionParent>()) }
        // A name that speaks of notifications wins over every other banner name in it.
        compose.runOnIdle { click("Notifications_Gift_Level") }
        compose.runOnIdle { assertTrue(at<Screens.TurnOnNotifScreen>()) }
        // The checklist banner navigates nowhere, so the destination stays on the notification
        // screen; it only fires the fetch and sheet callbacks, once each.
        compose.runOnIdle { click("Check_List_1") }
        compose.runOnIdle { assertTrue(at<Screens.TurnOnNotifScreen>() && fetched == 1 && sheet == 1) }
    }
}
