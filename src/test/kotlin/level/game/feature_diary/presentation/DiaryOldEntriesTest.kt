/*
 * Signs in as a user the seeded server holds old diary data for, then opens the diary main screen.
 * It takes the DiaryViewModel from the DiaryParent back-stack entry and polls Room through its
 * repository until an entry has been imported.
 */
package level.game.feature_diary.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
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

/** A user of the old diary (seed.json's old_diaries) gets the old entries into the phone's diary as it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryOldEntriesTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOldEntriesAreDecryptedAndKeptInTheDiary() {
        val app = SignedInApp(compose, backend.server)
        // Set before open, so the diary's first load runs for this address.
        app.user.email = "old.diary@example.com"
        app.open(Screens.DiaryMainScreen(), "Journal")
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.DiaryParent>().viewModelStore, object : ViewModelProvider.Factory {})[DiaryViewModel::class.java]
        }
        // Range 0 to Long.MAX_VALUE, so no createdTime can fall outside the query.
        val kept = { runBlocking { vm.diaryRepo.getDiaryCreatedBetween(0, Long.MAX_VALUE, app.user.uuid) } }
        app.settleUntil { kept().isNotEmpty() }
        // Exactly one entry must arrive, with its journalId and tag name kept as seeded.
        assertEquals(1600000000000L to "Self and personal growth", kept().single().let { it.journalId to it.tagName })
    }
}
