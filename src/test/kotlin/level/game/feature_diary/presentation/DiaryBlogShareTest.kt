/*
 * Opens the diary's main screen in the signed-in app, presses the blog card's Share button, and
 * checks through Robolectric's shadow of the application the chooser intent the app starts and the
 * send intent inside it.
 */
package level.game.feature_diary.presentation

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.semantics.SemanticsActions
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

/** The diary's blog card (the server's highlight for page 7) shares the blog through the Android share sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryBlogShareTest {
    /**
     * A class rule, so one backend serves every test in this class.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theDiaryBlogIsSharedWithItsLink() {
        val app = SignedInApp(compose, backend.server)
        // Waits for the blog's title before pressing Share.
        app.open(Screens.DiaryMainScreen(), "Why write it down")
        // the card lies below the screen's fold: its button is pressed through its click action
        compose.onNodeWithContentDescription("Share").performSemanticsAction(SemanticsActions.OnClick)
        // peekNextStartedActivity leaves the intent queued; the next line takes it off the queue.
        app.settleUntil { shadowOf(app.app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // Only the end of the shared text is checked, which must be the blog's link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://blog.example/why-write-it-down"))
    }
}
