/*
 * Drives the profile verify flow through the signed-in app against the class's backend server. It
 * opens the profile parent screen and takes that entry's ProfileViewModel so it can poll the
 * session id that each code request leaves in profileState. It then verifies the phone, changes
 * and saves the e-mail, and tries a wrong code and then the right one. Each code is read back from
 * the server under the contact it was sent to, so the test types exactly what was issued. Each
 * step waits with settleUntil on visible texts or user fields, so it runs only after the one
 * before it has landed.
 */
package level.game.feature_profile.presentation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The profile's verify screen in the app's graph (ProfileViewModel from Hilt): it asks the server for a code to the phone or the e-mail, refuses a wrong one and verifies with the right one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w320dp-h1000dp")
class ProfileVerifyRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** The phone verified on Edit Profile, then a new e-mail saved there: its verify screen stays open for its code. */
    @Test
    fun thePhoneThenTheEmailAreVerifiedInOneVisit() {
        val app = SignedInApp(compose, backend.server)
        app.user.apply { email = "asha@example.com"; countryCode = "+91"; contactNumber = "7400123456" }
        app.open(Screens.ProfileParent, "Level Free User")
        // Looking the ViewModel up in the back-stack entry's own store returns the instance the
        // screen is using, so its state can be polled. The factory overrides nothing and is only
        // there to look up that existing instance.
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.ProfileParent>().viewModelStore, object : ViewModelProvider.Factory {})[ProfileViewModel::class.java]
        }
        compose.onNodeWithText("Edit Profile").performClick()
        app.settleUntil { "Verify your contact number" in app.texts() }
        compose.onNodeWithText("Verify your contact number").performClick()
        // Save disappearing together with a non-empty session id means the verify screen is up and
        // the server has issued a code for the phone.
        app.settleUntil { "Save" !in app.texts() && vm.profileState.value.sessionId.isNotEmpty() }
        // Kept so that the e-mail step can tell its own session apart from this one.
        val phoneSession = vm.profileState.value.sessionId
        // Issued codes are keyed by the full number, the country code followed by the contact
        // number ("+91" + "7400123456").
        compose.onNode(hasSetTextAction() and hasText("Enter the code")).performTextInput(backend.server.issuedOtp("+917400123456")!!)
        // Lets the typed code settle before Verify is pressed.
        app.settle(500)
        compose.onNode(hasText("Verify") and hasClickAction()).performClick()
        // phoneVerified is an integer flag, and 1 marks the phone as verified.
        app.settleUntil { app.user.phoneVerified == 1 && "Verify" !in app.texts() }

        compose.onNode(hasSetTextAction() and hasText("asha@example.com")).performTextReplacement("asha.rao@example.com")
        // While the field holds an unsaved new address, the e-mail verify prompt is waited away.
        app.settleUntil { "Verify your email-id" !in app.texts() }
        compose.onNodeWithText("Save").performClick()
        // The prompt comes back only once the new address has been saved.
        app.settleUntil { "Verify your email-id" in app.texts() }
        compose.onNodeWithText("Verify your email-id").performClick()
        // A session id different from the phone's shows that the code read next belongs to the new
        // e-mail.
        app.settleUntil { "Save" !in app.texts() && vm.profileState.value.sessionId != phoneSession }
        val otp = backend.server.issuedOtp("asha.rao@example.com")!!

        // Picks a code that can never equal the issued one: "654321" if the server sent "123456",
        // otherwise "123456".
        compose.onNode(hasSetTextAction()).performTextReplacement(if (otp == "123456") "654321" else "123456")
        app.settle(500)
        compose.onNode(hasText("Verify") and hasClickAction()).performClick()
        // The rejection shows only as a toast, which is read through Robolectric's toast shadow.
        app.settleUntil { ShadowToast.getTextOfLatestToast() == "The code is not right" }
        assertFalse(app.user.emailVerified)

        compose.onNode(hasSetTextAction()).performTextReplacement(otp)
        app.settle(500)
        compose.onNode(hasText("Verify") and hasClickAction()).performClick()
        app.settleUntil { app.user.emailVerified }
        // Checks that the phone stays verified and that the address kept is the new one.
        assertEquals(1 to "asha.rao@example.com", app.user.phoneVerified to app.user.email)
    }
}
