/*
 * Runs the whole first start of a new user from the launcher intent to the tabs. It checks the
 * drawer entries beside the first screen, the app-open count and the two unique workers, then
 * signs in by email with the server's code. Next it fills in name and phone, picks tags, skips the
 * first activity and closes the leagues' intro. Each step waits through awaitMain on texts(),
 * which gathers every text and content description in the composition. The test ends by checking
 * that the server marks onboarding completed.
 */
package level.game

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasSetTextAction
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import level.game.level_core.data.DataPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launcher intent starts MainActivity as the app joins it (Hilt, the navigation graph, the drawer, the workers), and a new user signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MainActivityStartTest {
    /**
     * A class rule runs once before all tests, and JUnit reads it only from a public static field.
     */
    companion object {
        // before the application's Hilt singletons build their clients
        @ClassRule @JvmField
        val backend = BackendRule()
    }

    /**
     * The rule hosts nothing itself; it finds the MainActivity composition that Robolectric
     * builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Every text and content description on the screen. */
    private fun texts(): List<String> {
        // Depth first over every root, so parents come before their children in the list.
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            // A node's text may come in several pieces; each piece becomes its own entry.
            node.config.getOrNull(SemanticsProperties.Text)?.let { text -> out += text.map { it.text } }
            // Content descriptions are gathered too, so labels such as the navigation graph's name
            // can be checked.
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach { walk(it) }
        }
        // The unmerged tree keeps nodes that merging would hide. Taking all roots includes popups
        // and dialogs as well as the activity's main window.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return out
    }

    @Test
    fun aNewUserGoesFromTheLauncherThroughSignInAndOnboardingToTodayAndTheTabs() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity is not kept; later steps reach it only through the compose rule.
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()

        // the graph's first screen for a new user, with the drawer beside it; the open is counted, the workers scheduled
        awaitMain { "Get Started" in texts() }
        // One snapshot after the wait, so every assertion below checks the same screen.
        val shown = texts()
        (listOf("LevelNavGraph") + listOf("Activity History", "Gift a Subscription", "Settings", "Support", "Refer and earn", "Reminder", "Logout", "View Profile"))
            .forEach { assertTrue("$it in $shown", it in shown) }
        // This first start must count exactly one app open.
        assertEquals(1, DataPreferencesManager(app).getAppOpenCount())
        val work = WorkManager.getInstance(app)
        // Each unique work name holds exactly one entry, so the start scheduled each worker once.
        assertEquals(1, work.getWorkInfosForUniqueWork("StreakWidgetWorker").get().size)
        assertEquals(1, work.getWorkInfosForUniqueWork("ProductHealthWorker").get().size)

        compose.onNodeWithText("Get Started").performClick()
        awaitMain { "Sign In" in texts() }
        compose.onNodeWithText("Sign In").performClick()
        awaitMain { "Enter your email" in texts() }
        compose.onNode(hasSetTextAction()).performTextInput("new.user@example.org")
        compose.onAllNodesWithContentDescription("Arrow Right")[0].performClick()
        awaitMain { "Enter the code" in texts() }
        // The code the server issued to this email; `!!` fails the test if none was issued.
        compose.onNode(hasSetTextAction()).performTextInput(backend.server.issuedOtp("new.user@example.org")!!)
        compose.onAllNodesWithContentDescription("Arrow Right")[0].performClick()

        awaitMain { "Your Name" in texts() }
        // Verifying the code created the user on the server.
        assertTrue(backend.server.state.users.values.any { it.email == "new.user@example.org" })
        // The name field comes first and the phone field second.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Asha")
        fields[1].performTextInput("9876501234")
        compose.onAllNodesWithContentDescription("Arrow Right")[0].performClick()
        // The expected text ends with a space, because the match is exact.
        awaitMain { "What type of meditations are you looking for? " in texts() }
        compose.onNodeWithText("Focus").performClick()
        compose.onAllNodesWithContentDescription("Arrow Right")[0].performClick()
        awaitMain { "What brings you here?" in texts() }
        compose.onNodeWithText("Reduce stress").performClick()
        awaitMain { "Feel calmer every day" in texts() }
        compose.onAllNodesWithContentDescription("Arrow Right")[0].performClick()

        // the first activity, skipped, then Today with the user's name and the bottom tabs
        awaitMain { "Start activity" in texts() }
        // Going back from the first activity asks to confirm the skip.
        compose.onAllNodesWithContentDescription("navigate_back")[0].performClick()
        awaitMain { "Skip anyway" in texts() }
        compose.onNodeWithText("Skip anyway").performClick()
        // Today loads a dozen endpoints before it shows the greeting
        repeat(3) { if ("Hi,\nAsha" !in texts()) runCatching { awaitMain { "Hi,\nAsha" in texts() } } }
        // A snapshot once the greeting shows: the greeting, the five tab labels and the leagues'
        // intro.
        val today = texts()
        listOf("Hi,\nAsha", "Today", "Mind", "Body", "Sleep", "Insights", "Feature Alert").forEach { assertTrue("$it in $today", it in today) }
        // the leagues' intro covers Today for a new user until closed
        compose.onAllNodesWithContentDescription("close").onLast().performClick()
        // The intro's title is gone once its close button has been pressed.
        awaitMain { "Feature Alert" !in texts() }
        // each bottom tab opens its screen with the server's content
        for ((tab, content) in listOf("Mind" to "Browse by coaches", "Body" to "Yoga", "Sleep" to "Night train", "Insights" to "Insights")) {
            // Each tab is checked by a text that only its screen's server content shows.
            compose.onNodeWithText(tab).performClick()
            awaitMain { content in texts() }
        }
        // single also fails if sign-up created more than one record for this email.
        assertTrue(backend.server.state.users.values.single { it.email == "new.user@example.org" }.onboardingCompleted)
    }
}
