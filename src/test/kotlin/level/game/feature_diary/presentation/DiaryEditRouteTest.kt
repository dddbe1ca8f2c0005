package level.game.feature_diary.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.room.Room
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import level.backend.DiaryRoutes
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import level.game.level_core.room.LevelDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The diary's edit screen in the app's graph (DiaryViewModel from Hilt, Room): a saved entry is backed up on the server, an edit of it stays one entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryEditRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var app: SignedInApp

    /** Types [text] into the entry's answer and saves it. */
    private fun write(text: String) {
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(text)
        app.settle(300)
        compose.onNode(hasText("Save") and hasClickAction()).performClick()
    }

    /** Waits for [text], then taps it through its click action (it may lie below the fold). */
    private fun tap(text: String) {
        app.settleUntil { text in app.texts() }
        compose.onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** An entry opened from the history and saved again is an edit of it: back to the history, no share card, no second entry; the blank page after it is a new entry again. */
    @Test
    fun anEntryIsBackedUpAndItsEditStaysOneEntry() {
        app = SignedInApp(compose, backend.server)
        val entries = { DiaryRoutes.entries(backend.server, app.user.uuid).size }
        val at = { screen: KClass<*> -> app.nav.currentDestination!!.hasRoute(screen) }
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        write("A quiet walk by the river.")
        app.settleUntil { entries() == 1 && at(Screens.DiaryShareScreen::class) }
        app.open(Screens.DiaryMainScreen(showHistory = true), "A quiet walk by the river.")
        compose.onNodeWithContentDescription("Diary Edit Icon").performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { at(Screens.DiaryEditScreen::class) && "History" !in app.texts() }
        write(" Then home.")
        app.settleUntil { at(Screens.DiaryMainScreen::class) && "History" in app.texts() }
        assertEquals(1 to 10, entries() to app.user.xp) // one entry, and the blank page's 10 XP for it (its edit earns none)
        tap("Journal")
        tap("Write Now")
        app.settleUntil { at(Screens.DiaryEditScreen::class) && "History" !in app.texts() }
        write("Rain all day.")
        app.settleUntil { entries() == 2 && at(Screens.DiaryShareScreen::class) }
    }

    /** System back from an entry not yet saved asks first ("Stay" / "Exit") and keeps the entry's screen. */
    @Test
    fun backFromAnUnsavedEntryAsksFirst() {
        app = SignedInApp(compose, backend.server)
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Half a thought")
        app.settle(300)
        compose.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
        app.settleUntil { "Stay" in app.texts() }
        assertTrue(app.nav.currentDestination!!.hasRoute(Screens.DiaryEditScreen::class))
    }

    /** An entry saved with a category keeps it in Room, and on the server after the diary's next open re-sends every row. */
    @Test
    fun aSavedEntryKeepsItsCategory() {
        app = SignedInApp(compose, backend.server)
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        tap("Category - ")
        tap("Career")
        app.settleUntil { "Category - Career and academics" in app.texts() }
        write("Exams next week.")
        val db = Room.databaseBuilder(app.app, LevelDatabase::class.java, "Level Database").build()
        val rows = { runBlocking { db.diaryDao().getAsyncDiaries(app.user.uuid) } }
        val sent = { id: Long -> DiaryRoutes.entries(backend.server, app.user.uuid).firstOrNull { it.get("journalId").asString == id.toString() } }
        app.settleUntil { rows().isNotEmpty() && sent(rows().single().journalId) != null }
        val row = rows().single()
        db.close()
        assertEquals("Career and academics", row.tagName)
        val first = sent(row.journalId)
        assertEquals(row.type, first!!.get("type").asString) // the entry's type, as the row keeps it, not its category
        app.open(Screens.DiaryMainScreen(showHistory = true), "Exams next week.")
        // the re-sent row replaces the one the save sent
        app.settleUntil { sent(row.journalId) !== first }
        assertEquals("Career and academics", sent(row.journalId)!!.get("tagName").asString)
    }
}
