/*
 * Renders ApiFailedScreen inside the app theme with a counting lambda as its retry callback. It
 * then finds the failure message by substring and clicks Retry, expecting exactly one call.
 */
package level.game.level_core.components

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import level.game.ui.theme.LevelGameTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The screen shown when the app's first requests fail tells the user so, and its button retries them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiFailedScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTheFailureAndRetriesOnClick() {
        // Counts the callback's calls; a click that fired it twice or not at all fails the
        // equality check below.
        var retries = 0
        compose.setContent {
            LevelGameTheme { ApiFailedScreen(API_failed_on_retry = { retries++ }) }
        }
        compose.onNodeWithText("Something went wrong", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Retry").performClick()
        assertEquals(1, retries)
    }
}
