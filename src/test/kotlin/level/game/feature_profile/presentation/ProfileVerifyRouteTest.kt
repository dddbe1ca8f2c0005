package level.game.feature_profile.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.feature_profile.events.ProfileEvents
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's verify screen in the app's graph (ProfileViewModel from Hilt): it asks the server for a code to the e-mail, refuses a wrong one and verifies with the right one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ProfileVerifyRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theEmailIsVerifiedWithTheCodeTheServerSentAndNotWithAnother() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.ProfileParent, "Level Free User")
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.ProfileParent>().viewModelStore, object : ViewModelProvider.Factory {})[ProfileViewModel::class.java]
        }
        app.user.email = "asha@example.com"
        compose.runOnIdle { vm.onEvent(ProfileEvents.LoadProfileData) }
        app.settleUntil { vm.profileState.value.userDetails?.userData?.email == "asha@example.com" }
        vm.onEvent(ProfileEvents.OnVerificationClicked("email"))
        app.open(Screens.ProfileVerifyScreen, "Enter the code")
        app.settleUntil { vm.profileState.value.sessionId.isNotEmpty() }
        val otp = backend.server.issuedOtp("asha@example.com")!!

        var refused = ""
        vm.onEvent(ProfileEvents.OnVerifyOTPClicked(if (otp == "123456") "654321" else "123456") { refused = it })
        app.settleUntil { refused.isNotEmpty() }
        assertEquals("The code is not right", refused)
        assertFalse(app.user.emailVerified)

        vm.onEvent(ProfileEvents.OnVerifyOTPClicked(otp) { refused = "again: $it" })
        app.settleUntil { vm.profileState.value.userDetails?.userData?.email_checked == "true" }
        assertEquals(true to "The code is not right", app.user.emailVerified to refused)
    }
}
