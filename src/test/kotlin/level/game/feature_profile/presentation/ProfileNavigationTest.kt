/*
 * Hosts profileNavigation in a HiltPreviewActivity, with an empty Home destination as the start.
 * The open helper navigates to a profile screen and takes the ProfileViewModel held by the
 * ProfileParent back-stack entry. It then writes the server user's uuid into that ViewModel's user
 * repo and loads the profile, and only then do the UI checks run. One test checks the name, the
 * free-user label and the Edit Profile route. The other checks that deleting without a reason only
 * shows a toast.
 */
package level.game.feature_profile.presentation

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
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
import level.game.BackendRule
import level.game.LevelApplication
import level.game.awaitMain
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The profile graph as the app joins it (ProfileViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ProfileNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Each test instance fetches the server record for this email and names it "Asha Rao". The
     * ViewModel is then signed in as the record's uuid.
     */
    private val record = backend.server.state.userFor(null, "asha@example.com").also { it.name = "Asha Rao" }
    private lateinit var nav: NavHostController
    /**
     * Used only by the EventHelper: reads always give a blank User, and updates apply to a blank
     * User and are not kept.
     */
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    /** Opens [screen] of the profile graph with the server's user signed in on the graph's ViewModel. */
    private fun open(screen: Screens): ProfileViewModel {
        // setup drives the activity through its lifecycle before any content is set.
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                profileNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                composable<Screens.HomeScreen> {}
            }
        }
        // Navigating inside runOnIdle makes sure the NavHost and its graph have been composed
        // first.
        compose.runOnIdle { nav.navigate(screen) }
        val vm = compose.runOnIdle {
            // The empty Factory cannot create a ProfileViewModel, so this call relies on the
            // instance that the graph already placed in the ProfileParent entry's store.
            ViewModelProvider(nav.getBackStackEntry<Screens.ProfileParent>().viewModelStore, object : ViewModelProvider.Factory {})[ProfileViewModel::class.java]
        }
        // The uuid is written through the ViewModel's own user repo, so LoadProfileData asks the
        // server for this record.
        runBlocking { vm.userDataRepo.updateData(User(uuid = record.uuid)) }
        compose.runOnIdle { vm.onEvent(ProfileEvents.LoadProfileData) }
        // The wait ends only when the profile the server returned belongs to this record.
        awaitMain { vm.profileState.value.userDetails?.userData?.uuid == record.uuid }
        return vm
    }

    /** The app's Hilt singletons (core-backend client among them) are built with the application, so the server comes first. */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @Test
    fun theProfileShowsTheServersUserAsAFreeUserAndOpensTheEditScreen() {
        open(Screens.ProfileParent)
        // The name can appear after loading ends, so the test waits up to 10 seconds for it.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Asha Rao").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Level Free User").assertExists()
        compose.onNodeWithText("Edit Profile").performClick()
        // Tapping Edit Profile must lead to the edit screen route.
        compose.runOnIdle { assertTrue(nav.currentDestination!!.hasRoute(Screens.ProfileEditScreen::class)) }
    }

    @Test
    fun deletingWithoutAReasonIsRefusedAndTheAccountStays() {
        open(Screens.DeleteAccountReason)
        compose.onNode(hasText("Delete Account") and hasClickAction()).performClick()
        // The refusal shows as a toast, and the server record stays undeleted.
        compose.runOnIdle { assertEquals("Please select a reason", ShadowToast.getTextOfLatestToast()) }
        assertFalse(record.deleted)
    }
}
