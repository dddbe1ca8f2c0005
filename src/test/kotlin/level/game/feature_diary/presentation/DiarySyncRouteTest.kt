/*
 * Two tests run the diary inside the signed-in app against one backend shared by the class. The
 * first writes an unsynced entry straight into Room through the view model's repository, then
 * opens the main screen. It waits for the server to hold the entry's text and then for the Room
 * row to turn synced. The second removes highlights from the server's seed before the app starts,
 * so the diary loads an empty highlight list. It then checks that the screen still shows its
 * title. That removal changes the class-wide seed for any test that runs after it.
 */
package level.game.feature_diary.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.backend.DiaryRoutes
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.room.entities.DiaryEntity
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The diary's main screen in the app's graph (DiaryViewModel from Hilt, Room): an entry kept only on the phone is backed up as the diary opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiarySyncRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anUnsyncedEntryIsUploadedAndMarkedSyncedWhenTheDiaryOpens() {
        val app = SignedInApp(compose, backend.server)
        // Opening the edit screen first creates the DiaryParent entry that the view model lookup
        // below needs.
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.DiaryParent>().viewModelStore, object : ViewModelProvider.Factory {})[DiaryViewModel::class.java]
        }
        val written = System.currentTimeMillis() - 60_000
        runBlocking {
            vm.diaryRepo.insertDiary(DiaryEntity(journalId = written, userId = app.user.uuid, hasFiles = false, createdTime = written, editedTime = written,
                type = "text", data = "sealed words", tagName = "", synced = false, imageNames = emptyList(), audioNames = emptyList()))
        }
        // Confirms the starting point (one row, not synced), so the later wait shows the sync came
        // from opening the diary.
        assertEquals(false, runBlocking { vm.diaryRepo.getAsyncDiaries(app.user.uuid) }.single().synced)

        app.nav.navigate(Screens.DiaryMainScreen())
        // Reads the server's own record for the user and matches the entry by its data field.
        app.settleUntil { DiaryRoutes.entries(backend.server, app.user.uuid).any { it["data"].asString == "sealed words" } }
        // The Room flag is checked only after the server holds the entry.
        app.settleUntil { runBlocking { vm.diaryRepo.getAsyncDiaries(app.user.uuid) }.single().synced }
    }

    /** The server holds no highlight for the diary's page (an empty list): the diary opens without its blog card. */
    @Test
    fun theDiaryOpensWithoutAHighlight() {
        val highlights = backend.server.seed.root.getAsJsonArray("highlights")
        // filter builds a separate list first, so the array is not changed while it is being
        // iterated.
        highlights.filter { it.asJsonObject["page"].asString == "7" }.forEach { highlights.remove(it) }
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.DiaryMainScreen(), "Journal")
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.DiaryParent>().viewModelStore, object : ViewModelProvider.Factory {})[DiaryViewModel::class.java]
        }
        // A null section does not satisfy this, so the wait ends only once the load has stored an
        // empty list.
        app.settleUntil { vm.diaryState.value.diaryHighlightedSection?.data?.isEmpty() == true }
        // A further settle lets the screen recompose with the empty list before its texts are
        // read.
        app.settle(1000)
        assertEquals(true, "Journal" in app.texts())
    }
}
