package level.game.level_core.screens.referral

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.dataStoreFile
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.serialization.json.Json
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.awaitMain
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import level.game.utils.ReferralDestination
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The referral route as the graph draws it (ReferralDestination, ReferralViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ReferralNavigationTest {
    /**
     * One server serves both tests, so seeded users carry over unless a test removes them.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theScreenCountsTheFriendsWhoJoinedWithMyCodeAndTakesTheCodeOfWhoReferredMe() {
        // The first user is the one signed in, the second is referred by its code and should be
        // counted, and the third only supplies a valid code to redeem.
        val me = backend.server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
        backend.server.state.userFor("+919800000001", null).apply { name = "Ravi"; referredBy = me.referralCode }
        val friend = backend.server.state.userFor("+919800000002", null).apply { name = "Mira" }
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        // The parent directory is created first so the file can be written. The stored uuid is
        // what the view model is later awaited on.
        activity.dataStoreFile("user_prefs.json").apply { parentFile!!.mkdirs() }
            .writeText(Json.encodeToString(User.serializer(), User(uuid = me.uuid, name = "Asha", referal_code = me.referralCode)))
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            // Home is the start, and the referral route is only reached by the navigate call
            // below.
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                // NoUser gives the EventHelper a store that holds a blank user.
                composable<Screens.ReferralScreen> { ReferralDestination(nav, EventHelper(UserDataRepository(NoUser), activity, DataPreferencesManager(activity), null), this, it) }
                composable<Screens.HomeScreen> {}
            }
        }
        compose.runOnIdle { nav.navigate(Screens.ReferralScreen()) }
        // The empty Factory cannot create anything, so this returns the view model Hilt already
        // put in the entry's store.
        val vm = compose.runOnIdle {
            ViewModelProvider(nav.getBackStackEntry<Screens.ReferralScreen>().viewModelStore, object : ViewModelProvider.Factory {})[ReferralViewModel::class.java]
        }
        awaitMain { vm.currentUser.value.uuid == me.uuid }
        // the screen asks for the stats as it opens, before the stored user is read; asked again once it is
        vm.getReferralStats()
        // Only the user referred by this code is counted, and the third user is not.
        awaitMain { vm.referralScreenState.value.referralStats.totalUsers == 1 }
        assertEquals("Ravi", vm.referralScreenState.value.referralStats.freeUsers.single().name)
        // The stats label gets up to ten seconds to be drawn.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Friends joined").fetchSemanticsNodes().isNotEmpty() }

        var told = ""
        vm.onReferredByAdded("NOSUCHCODE") { told = it }
        awaitMain { told.isNotEmpty() }
        // An unknown code leaves referredBy on the server empty.
        assertEquals("This referral code is not valid" to "", told to me.referredBy)
        // Cleared so the next wait ends only on the second attempt's message.
        told = ""
        vm.onReferredByAdded(friend.referralCode) { told = it }
        awaitMain { told.isNotEmpty() }
        // A valid code is saved on the server and in the view model's current user.
        assertEquals("Code redeemed successfully" to friend.referralCode, told to me.referredBy)
        assertEquals(friend.referralCode, vm.currentUser.value.referred_by)
    }

    @Test
    fun aCodeWhoseRedeemingFailsSaysSo() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.ReferralScreen(), "Add referral code")
        // the server no longer knows the user and refuses the request
        backend.server.state.users.remove(app.user.uuid)
        // onNode requires exactly one text field on the screen, and that field takes the code.
        compose.onNode(hasSetTextAction()).performTextInput("ANYCODE")
        compose.onNode(hasText("Add referral code") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The failure reaches the user as a toast, which ShadowToast records.
        app.settleUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
    }

    /**
     * This DataStore always reads a blank User and keeps no writes.
     */
    private object NoUser : androidx.datastore.core.DataStore<User> {
        override val data = kotlinx.coroutines.flow.flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }
}
