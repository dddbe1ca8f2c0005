/*
 * Runs through the app's graph as a signed-in user. It opens the profile, then the delete screen,
 * taps the pause button, and waits until the server's user record is marked disabled.
 */
package level.game.feature_profile.presentation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile's delete screen in the app's graph (ProfileViewModel from Hilt): pausing the account instead reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PauseAccountRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pausingInsteadOfDeletingDisablesTheAccountOnTheServer() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.ProfileParent, "Level Free User")
        // Each open names a text that must be shown before the test goes on.
        app.open(Screens.ProfileDeleteScreen, "Pause my account")
        // The flag is false before the tap, so the wait below proves the tap changed it.
        assertFalse(app.user.disabled)
        // Requiring a click action as well as the text picks out the button from any other node
        // with the same words.
        compose.onNode(hasText("Pause my account") and hasClickAction()).performClick()
        app.settleUntil { app.user.disabled }
    }
}
