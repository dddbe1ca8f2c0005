package level.game.feature_profile.presentation

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Through MainActivity: Edit Profile's country list (LevelCodeDialog). At a narrow width: at some configured sizes a
 * Compose dialog holding a text field never idles under Robolectric (its issue 8460).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w320dp-h1000dp")
class EditProfileCountryTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** "+91" opens the country list; the country found there is the one Save gives the server, with the number kept. */
    @Test
    fun aCountryChosenOnEditProfileIsSaved() {
        val app = SignedInApp(compose, backend.server)
        app.user.apply { email = "asha@example.com"; countryCode = "+91"; contactNumber = "7400123456" }
        app.open(Screens.ProfileParent, "Level Free User")
        compose.onNodeWithText("Edit Profile").performClick()
        app.settleUntil { "+91" in app.texts() }
        compose.onNodeWithText("+91").performClick()
        app.settleUntil { "Select a country" in app.texts() }
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("united k")
        app.settleUntil { "United Kingdom  +44" in app.texts() }
        compose.onNodeWithText("United Kingdom  +44").performClick()
        app.settleUntil { "+44" in app.texts() }
        compose.onNodeWithText("Save").performClick()
        app.settleUntil { app.user.countryCode == "+44" }
        assertEquals("7400123456", app.user.contactNumber)
    }
}
