package level.game.feature_diary.presentation

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.awaitMain
import level.game.level_core.room.entities.DiaryEntity
import level.game.level_core.constants.Screens
import java.io.File
import java.net.URL
import java.time.Duration
import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The diary in the app's graph (DiaryViewModel from Hilt, Room): an entry's picture, backed up with it, is downloaded again when the entry is shown on a phone that lacks it; an entry's recording, paused and played again, goes on from where it was paused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryMediaRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPictureBackedUpWithItsEntryIsDownloadedWhenTheEntryIsShown() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.DiaryParent>().viewModelStore, object : ViewModelProvider.Factory {})[DiaryViewModel::class.java]
        }
        val picture = File(File(app.app.getExternalFilesDir("LevelApp"), "Images").apply { mkdirs() }, "river.jpg").apply { writeText("river picture") }
        val written = System.currentTimeMillis() - 60_000
        runBlocking {
            vm.diaryRepo.insertDiary(DiaryEntity(journalId = written, userId = app.user.uuid, hasFiles = true, createdTime = written, editedTime = written,
                type = "text", data = "sealed words", tagName = "", synced = false, imageNames = listOf(picture.path), audioNames = emptyList()))
        }
        app.nav.navigate(Screens.DiaryMainScreen())
        app.settleUntil { runBlocking { vm.diaryRepo.getAsyncDiaries(app.user.uuid) }.single().synced }

        // the phone loses the picture; showing the entry fetches it from the backup
        assertTrue(picture.delete())
        vm.onEvent(DiaryEvents.OnDiarySelected(DiaryEditData(diaryType = "text", imageNames = listOf(picture.path), journalId = written, hasFiles = true)))
        app.nav.navigate(Screens.DiaryDisplayScreen)
        app.settleUntil { picture.exists() }
        assertEquals("river picture", picture.readText())
    }

    /** The user plays an entry's recording, pauses it and presses play again: it goes on from where it was paused, not from the start. */
    @Test
    fun aPausedRecordingGoesOnWhereItStoppedWhenPlayedAgain() {
        val recording = File(RuntimeEnvironment.getApplication().filesDir, "note.wav").apply { writeBytes(URL(backend.server.url + "/media/audio/111.wav").readBytes()) }
        val positions = mutableListOf<Long>()
        // Driven as the entry's audio row drives it (AudioPlayerUI): play, pause, play.
        val player = AudioPlayer(RuntimeEnvironment.getApplication(), updateProgress = { position, _, _ -> positions += position })
        try {
            player.playAudio(recording.path)
            awaitMain { (positions.lastOrNull() ?: 0L) >= 1_000L }
            player.pauseAudio()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val paused = positions.max()
            positions.clear()
            player.playAudio(recording.path)
            awaitMain { positions.isNotEmpty() }
            assertTrue("played again from ${positions.first()} ms after a pause at $paused ms", positions.first() >= 1_000L)
        } finally {
            player.release()
        }
    }
}
