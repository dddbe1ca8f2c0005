/*
 * Drives the diary inside the signed-in app against a backend shared by the class. Opening the
 * edit screen puts the DiaryParent entry on the back stack, and the DiaryViewModel is taken from
 * that entry. The test writes an unsynced entry with a picture path straight into Room through the
 * view model's repository, then opens the main screen to back it up. The sync is awaited before
 * the file is deleted, so the upload happens while the picture is still on disk. Selecting the
 * entry and opening the display screen must then write the file back with its old content.
 */
package level.game.feature_diary.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.room.entities.DiaryEntity
import level.game.level_core.constants.Screens
import java.io.File
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The diary in the app's graph (DiaryViewModel from Hilt, Room): an entry's picture, backed up with it, is downloaded again when the entry is shown on a phone that lacks it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryMediaRouteTest {
    /**
     * A ClassRule wraps the whole class, so one backend serves every test in it.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    /**
     * The empty compose rule sets no content of its own: the app supplies the activity, and the
     * rule is used only for idling and semantics queries.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPictureBackedUpWithItsEntryIsDownloadedWhenTheEntryIsShown() {
        val app = SignedInApp(compose, backend.server)
        // Opening the edit screen, and waiting for its placeholder text, puts the DiaryParent
        // graph entry on the back stack, which the lookup below needs.
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        // The Factory is empty, so this lookup relies on the instance the open screen already
        // stored in that entry's ViewModelStore, the same one the screens use.
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.DiaryParent>().viewModelStore, object : ViewModelProvider.Factory {})[DiaryViewModel::class.java]
        }
        // The picture goes under LevelApp/Images in the app's external files dir. mkdirs creates
        // the folder on a fresh run, and the text is compared after the download.
        val picture = File(File(app.app.getExternalFilesDir("LevelApp"), "Images").apply { mkdirs() }, "river.jpg").apply { writeText("river picture") }
        // This one value, a minute in the past, serves as journalId and as both times, so the
        // entry can be selected by that id later.
        val written = System.currentTimeMillis() - 60_000
        runBlocking {
            // The row has synced = false, hasFiles = true and the full file path in imageNames, so
            // the backup has both text and a picture to send.
            vm.diaryRepo.insertDiary(DiaryEntity(journalId = written, userId = app.user.uuid, hasFiles = true, createdTime = written, editedTime = written,
                type = "text", data = "sealed words", tagName = "", synced = false, imageNames = listOf(picture.path), audioNames = emptyList()))
        }
        app.nav.navigate(Screens.DiaryMainScreen())
        // single() also fails if the sync left more than one row for the user.
        app.settleUntil { runBlocking { vm.diaryRepo.getAsyncDiaries(app.user.uuid) }.single().synced }

        // the phone loses the picture; showing the entry fetches it from the backup
        assertTrue(picture.delete())
        // The event carries the same journalId and image path as the stored row.
        vm.onEvent(DiaryEvents.OnDiarySelected(DiaryEditData(diaryType = "text", imageNames = listOf(picture.path), journalId = written, hasFiles = true)))
        app.nav.navigate(Screens.DiaryDisplayScreen)
        // Waits for the file to reappear at its original path. The next line checks its content,
        // not just that some file exists.
        app.settleUntil { picture.exists() }
        assertEquals("river picture", picture.readText())
    }
}
