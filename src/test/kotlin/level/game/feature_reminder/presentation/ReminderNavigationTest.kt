/*
 * Drives the reminder screens inside the signed-in app through small local helpers. tap clicks a
 * text and settles; onList waits for the form's "Set a Reminder" to go and the given texts to
 * show; time reads the single hh:mm AM/PM text in view. The first test sets a labelled Monday and
 * Wednesday reminder in the other half of the day. It then saves it unchanged through edit, checks
 * that a new form starts blank, and deletes it through the edit screen's dialog and the list's
 * delete mode until the empty-list text returns. The second test saves a PM reminder, changes only
 * its minute in the picker and checks that it stays PM.
 */
package level.game.feature_reminder.presentation

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.awaitMain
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
import org.robolectric.shadows.ShadowAlarmManager

/** The reminder graph in MainActivity (ReminderViewModel from Hilt, Room, AlarmManager): set, edit, a new form, multi-delete, a PM edit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class ReminderNavigationTest {
    /**
     * One backend is shared by both tests through the class rule.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aReminderKeepsItsDaysLabelAndTimeAcrossAnEditAndIsDeletedInTheListsDeleteMode() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = SignedInApp(compose, backend.server)
        // Settling 500 ms after each click lets the next lookup find the new frame.
        fun tap(text: String) = compose.onNodeWithText(text).performClick().also { app.settle(500) }
        // With no texts given, this only waits for the form to close.
        fun onList(vararg texts: String) = app.settleUntil { "Set a Reminder" !in app.texts() && app.texts().containsAll(texts.toList()) }
        // single fails if no time, or more than one, is visible, so exactly one reminder must be
        // listed.
        fun time() = app.texts().single { it.matches(Regex("\\d\\d:\\d\\d [AP]M")) }
        // "haven't" is matched inside the text of the empty reminder list.
        app.open(Screens.ReminderNavigation, "haven't")

        // the other half of the day than now (the default), Monday and Wednesday, a label
        val half = if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) "PM" else "AM"
        listOf("Add a new reminder", half, "Never", "M", "W").forEach { tap(it) }
        compose.onNode(hasSetTextAction()).performTextInput("Wind down")
        compose.onNodeWithText("Save new reminder").performClick()
        // stored and armed before the list's next frame, as a device's database is done within one (the list reads the days then)
        awaitMain { shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.isNotEmpty() }
        onList("Wind down", "M", "W")
        // Kept to compare against the time after the unchanged edit.
        val set = time()
        assertTrue(set, set.endsWith(half))

        compose.onNodeWithContentDescription("edit_icon").performClick()
        app.settleUntil { "Custom Days" in app.texts() }
        // The edit form must come back filled with the saved label.
        compose.onNode(hasSetTextAction()).assert(hasText("Wind down"))
        tap("Save new reminder")
        onList("Wind down", "M", "W")
        assertEquals(set, time())

        // the next new reminder starts from an empty form
        tap("Add a new reminder")
        assertTrue("Never" in app.texts())
        compose.onNode(hasSetTextAction()).assert(!hasText("Wind down"))
        // A back press on the UI thread leaves the form without saving.
        compose.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        onList()

        // the edit screen's delete dialog starts the list's delete mode
        compose.onNodeWithContentDescription("edit_icon").performClick()
        app.settle(500)
        // Opens the delete dialog and confirms it, then the back press returns to the list in
        // delete mode.
        listOf("Delete reminder", "Delete").forEach { tap(it) }
        compose.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        onList("Delete selected reminders")
        // Tapping the reminder selects it, and the second tap deletes the selection.
        listOf("Wind down", "Delete selected reminders").forEach { tap(it) }
        app.settleUntil { app.texts().any { "haven't" in it } }
    }

    /** A PM reminder edited in its minute only stays PM. */
    @Test
    fun aPmReminderEditedInItsMinuteStaysPm() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = SignedInApp(compose, backend.server)
        val listed = Regex("\\d\\d:\\d\\d [AP]M")
        // With shown true this waits for the form to be closed and a time to be listed; with false
        // it waits for the edit form to be up with no listed time.
        fun onList(shown: Boolean = true) = app.settleUntil { ("Set a Reminder" !in app.texts()) == shown && app.texts().any { it.matches(listed) } == shown }
        fun time() = app.texts().single { it.matches(listed) }
        app.open(Screens.ReminderNavigation, "haven't")
        compose.onNodeWithText("Add a new reminder").performClick()
        app.settle(500)
        compose.onNodeWithText("PM").performClick()
        compose.onNodeWithText("Save new reminder").performClick()
        onList()
        val set = time()
        compose.onNodeWithContentDescription("edit_icon").performClick()
        onList(shown = false)
        // the picker's columns (hours, minutes, AM/PM) lie in the screen's list; a minute next to the reminder's
        val minute = set.substring(3, 5).toInt().let { if (it < 59) it + 1 else 58 }
        // Matching only scrollables that sit inside another scrollable leaves out the screen's own
        // list, so index 1 is the minutes column.
        compose.onAllNodes(hasScrollToIndexAction() and hasAnyAncestor(hasScrollToIndexAction()))[1].onChildren()
            .filterToOne(hasText("%02d".format(minute))).performClick()
        app.settle(500)
        compose.onNodeWithText("Save new reminder").performClick()
        onList()
        // Expects the same two-digit hour, the new minute and PM, for example "07:16 PM".
        assertEquals("%s:%02d PM".format(set.take(2), minute), time())
    }
}
