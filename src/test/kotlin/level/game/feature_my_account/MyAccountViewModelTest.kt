/*
 * Each test builds MyAccountViewModel by hand from an AccountBackendRig's JWT helper, response
 * handler, context and user store, with the repository from MyAccountModule. The first signs in by
 * phone, pauses and then deletes the account through events, checking the server's user record
 * after each step. The other two check the phone field's initial value and that typing into the
 * rendered My Account form changes only the phone. The rig is stopped after every test.
 */
package level.game.feature_my_account

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performTextInput
import level.game.AccountBackendRig
import level.game.feature_my_account.di.MyAccountModule
import level.game.feature_my_account.ui.MyAccount
import level.game.feature_my_account.ui.MyAccountViewModel
import level.game.feature_my_account.ui.events.MyAccountDetailEvents
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From My Account the user pauses or deletes the account; after a delete the same phone signs in as a new user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyAccountViewModelTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * Holds the server, context, user store and response handler for this test instance.
     */
    private val rig = AccountBackendRig()

    @After
    fun stop() = rig.stop()

    @Test
    fun pausingAndDeletingTheAccountReachTheServer() {
        // Signs in by phone and returns the server uuid used to look the record up below.
        val uuid = rig.signIn("+919876543210")
        val vm = MyAccountViewModel(rig.jwt,
            MyAccountModule.provideMyAccountRepo(MyAccountModule.providesMySubsApi(), rig.responses, AppModule.providesNewCommonApiService()),
            DataPreferencesManager(rig.context), rig.users)
        vm.onEvent(MyAccountDetailEvents.OnNameChanged("Asha"))
        assertEquals("Asha", vm.myAccountDetailsState.value.name)
        // The pause callback does nothing; completion is judged by the server's disabled flag
        // instead.
        vm.onEvent(MyAccountDetailEvents.OnPauseAccount {})
        rig.waitFor { rig.server.state.users.getValue(uuid).disabled }
        // Set from the delete callback, so the wait below ends when the ViewModel reports the
        // delete as done.
        var deleted = false
        vm.onEvent(MyAccountDetailEvents.OnDeleteAccount { deleted = true })
        rig.waitFor { deleted }
        assertTrue(rig.server.state.users.getValue(uuid).deleted)
        // Asking the server for the same phone again must give a uuid other than the deleted one.
        assertNotEquals(uuid, rig.server.state.userFor("+919876543210", null).uuid)
    }

    /** My Account's phone field starts empty, so no made-up number is shown or sent for verification. */
    @Test
    fun thePhoneNumberStartsEmpty() {
        val vm = MyAccountViewModel(rig.jwt,
            MyAccountModule.provideMyAccountRepo(MyAccountModule.providesMySubsApi(), rig.responses, AppModule.providesNewCommonApiService()),
            DataPreferencesManager(rig.context), rig.users)
        assertEquals("", vm.myAccountDetailsState.value.phoneNumber)
    }

    /** Typing into My Account's phone field changes the phone and leaves the e-mail, which the My Plan row doesn't show. */
    @Test
    fun typingIntoThePhoneFieldChangesThePhoneNotTheEmail() {
        val vm = MyAccountViewModel(rig.jwt,
            MyAccountModule.provideMyAccountRepo(MyAccountModule.providesMySubsApi(), rig.responses, AppModule.providesNewCommonApiService()),
            DataPreferencesManager(rig.context), rig.users)
        // An e-mail is set first so the final check can show typing left it untouched.
        vm.onEvent(MyAccountDetailEvents.OnEmailChanged("asha@example.com"))
        // Renders MyAccount from the state flow and sends its events back to the ViewModel.
        compose.setContent { MyAccount(onEvent = vm::onEvent, state = vm.myAccountDetailsState.collectAsState().value) }
        // Exactly one editable field shows the e-mail before typing.
        compose.onAllNodes(hasSetTextAction() and hasText("asha@example.com")).assertCountEquals(1)
        // Name, Email, Phone number, My Plan
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("9812345670")
        // Lets the text input reach the ViewModel before its state is read.
        compose.waitForIdle()
        assertEquals("9812345670" to "asha@example.com", vm.myAccountDetailsState.value.let { it.phoneNumber to it.email })
    }
}
