package level.game

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import level.game.level_core.data.DataPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Home's verification sheet for a user whose phone the server holds unverified, verified with the code resent (by SMS, as its toast says) after the countdown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class VerificationSheetTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun thePhoneIsVerifiedOnTheSecondOpenWithTheCodeTheServerSent() {
        // tags chosen, one earlier open, its coins intro seen; no phone (nor country code) on the server or in the app: a ten-digit number takes India's
        backend.server.state.userFor(null, "asha@example.com").tags = listOf(1, 2, 3)
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).apply { setOnboardingTags("[1,2,3]"); setAppOpenCount(1); setCoinsIntroDone(true) }
        val app = SignedInApp(compose, backend.server, storeServerUser = true)
        app.settleUntil { "Verify your phone number" in app.texts() }
        compose.onNode(hasSetTextAction() and hasText("Enter Phone Number")).performTextInput("9812345670")
        compose.onNodeWithText("Submit").performClick()
        app.settleUntil { "Enter the 6 digit OTP code" in app.texts() }
        val first = backend.server.issuedOtp("+919812345670")!!
        app.settle(30_000)
        compose.onNodeWithText("Resend OTP").performClick()
        app.settleUntil { backend.server.issuedOtp("+919812345670") != first }
        assertEquals("SMS Sent", ShadowToast.getTextOfLatestToast())
        compose.onNode(hasSetTextAction() and hasText("Enter the 6 digit OTP code")).performTextInput(backend.server.issuedOtp("+919812345670")!!)
        compose.onNodeWithText("Submit").performClick()
        app.settleUntil { "Verified" in app.texts() }
        compose.onNodeWithText("Done").performClick()
        app.settleUntil { "Verify your phone number" !in app.texts() && app.activity.rootViewModel.homeScreenState.value.currentUser.phone_verified == 1 }
        assertEquals(Triple(1, "91", "9812345670"), Triple(app.user.phoneVerified, app.user.countryCode, app.user.contactNumber))
    }
}
