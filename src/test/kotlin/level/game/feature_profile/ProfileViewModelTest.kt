/*
 * Builds ProfileViewModel by hand from the AppModule and ProfileModule providers, using an
 * AccountBackendRig's context, users, jwt and response handler. Each test signs in, sends
 * LoadProfileData and waits for the loaded state, then drives further ProfileEvents. The first two
 * tests follow the appreciation count up and back down. The third test shows that a bad email and
 * a missing delete reason are both refused synchronously: the failure text and error message are
 * checked right after onEvent returns, with no wait.
 */
package level.game.feature_profile

import android.app.Application
import level.game.AccountBackendRig
import level.game.feature_profile.di.ProfileModule
import level.game.feature_profile.events.ProfileEvents
import level.game.feature_profile.presentation.ProfileViewModel
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.di.AppModule
import level.game.level_core.room.domain.CommonOfflineRepo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The own profile loads from the backend stand-in with its applause; edits and deletion keep their checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileViewModelTest {
    /**
     * A new rig for every test instance; stop releases it after each test.
     */
    private val rig = AccountBackendRig()

    @After
    fun stop() = rig.stop()

    /**
     * Each call makes a new ViewModel. The onboarding repo and the profile repo share one
     * NewCommonApiService, and the EventHelper and the ViewModel share one DataPreferencesManager.
     */
    private fun viewModel(): ProfileViewModel {
        val common = AppModule.providesNewCommonApiService()
        val prefs = DataPreferencesManager(rig.context)
        return ProfileViewModel(EventHelper(rig.users, rig.context, prefs, null), rig.jwt,
            ProfileModule.provideOnboardingRepo(ProfileModule.providesMySubsApi(), ProfileModule.providesProfileApi(), rig.responses,
                ProfileModule.providesCsmService(), common),
            AppModule.providesUserProfileRepo(common, rig.responses), rig.users, prefs, rig.proxy(CommonOfflineRepo::class.java))
    }

    @Test
    fun theProfileLoadsWithItsApplauseAndApplaudingCountsIt() {
        // signIn returns the uuid, which the loaded profile must then carry.
        val uuid = rig.signIn()
        val vm = viewModel()
        val state = vm.profileState
        vm.onEvent(ProfileEvents.LoadProfileData)
        // The test waits for both the details and the end of loading, so the asserts below never
        // read a half-loaded state.
        rig.waitFor { state.value.userDetails != null && !state.value.isLoading }
        assertEquals(uuid, state.value.userDetails!!.userData!!.uuid)
        // Before any applause the flag is false; after AppreciateUser the count reaches 1 and the
        // flag flips.
        assertFalse(state.value.isUserAppreciatedByCurrentUser)
        vm.onEvent(ProfileEvents.AppreciateUser)
        rig.waitFor { state.value.usersAppreciationCount == 1 }
        assertTrue(state.value.isUserAppreciatedByCurrentUser)
    }

    /** Taking back an applause given to the profile brings its count back to none. */
    @Test
    fun unApplaudingTakesTheApplauseBack() {
        rig.signIn()
        val vm = viewModel()
        val state = vm.profileState
        vm.onEvent(ProfileEvents.LoadProfileData)
        rig.waitFor { state.value.userDetails != null && !state.value.isLoading }
        vm.onEvent(ProfileEvents.AppreciateUser)
        rig.waitFor { state.value.usersAppreciationCount == 1 }
        // UnAppreciateUser takes back the single applause, bringing the count to 0 and clearing
        // the flag.
        vm.onEvent(ProfileEvents.UnAppreciateUser)
        rig.waitFor { state.value.usersAppreciationCount == 0 }
        assertFalse(state.value.isUserAppreciatedByCurrentUser)
    }

    @Test
    fun anInvalidEmailOrNoDeleteReasonIsRefusedWithoutAskingTheServer() {
        rig.signIn()
        val vm = viewModel()
        vm.onEvent(ProfileEvents.LoadProfileData)
        rig.waitFor { vm.profileState.value.userDetails != null }
        vm.onEvent(ProfileEvents.OnNameChanged("Asha"))
        vm.onEvent(ProfileEvents.OnEmailChanged("not-an-email"))
        var failure = ""
        // The success callback throws, so a save of this email would fail the test. The failure
        // text is checked right after onEvent, which shows that the check runs before any
        // asynchronous work.
        vm.onEvent(ProfileEvents.UpdateProfile(rig.context, { failure = it }, { error("an invalid email was saved") }))
        assertEquals("Enter a valid email", failure)
        // No delete reason has been chosen, so DeleteAccount only sets errorMsg and leaves
        // loggedOut false.
        vm.onEvent(ProfileEvents.DeleteAccount(rig.context))
        assertEquals("Select an option", vm.profileState.value.errorMsg)
        assertFalse(vm.profileState.value.loggedOut)
    }
}
