/*
 * Drives a signed-in app through Compose semantics and checks two outgoing intents: the drawer's
 * Support entry and the Settings screen's social link. Each click is followed by a short settle so
 * the activity start is recorded. Robolectric's shadow of the activity then returns the next
 * started intent for inspection. One BackendRule serves the whole class, while each test builds
 * its own SignedInApp.
 */
package level.game.feature_settings

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's "Support" opens the mail app addressed to support with the user's details; Settings' social link opens the browser. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class SupportAndSocialRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun supportMailsTheUsersDetailsAndTheSocialLinkOpensTheBrowser() {
        val app = SignedInApp(compose, backend.server)
        // Matching the click action as well as the text picks the clickable node among any others
        // showing the label. OnClick is invoked directly, with no touch gesture.
        compose.onNode(hasText("Support") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settle(300)
        val mail = shadowOf(app.activity).nextStartedActivity
        // Comparing pairs checks the action and the data string in one assertion; with a bare
        // mailto: the recipient comes only from EXTRA_EMAIL, checked next.
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        assertEquals(listOf("support@company.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is passed as the assertion message, so a failure prints the whole mail text.
        assertTrue(body, "Name : Asha" in body && "UUID : ${app.user.uuid}" in body)

        // The screen is opened through the rig and waits until the social link's text is present.
        app.open(Screens.SettingsScreen, "Connect with us on Social")
        compose.onNode(hasText("Connect with us on Social") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settle(300)
        val browse = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://linktr.ee/example", browse.action to browse.dataString)
    }
}
