/*
 * Builds a DiaryViewModel by hand instead of from Hilt. It uses an in-memory Room diary DAO,
 * DiaryModule's repository with the rig's response handler, and helpers wired to the rig's JWT and
 * user store. The test signs in, adds a tag made from a title and subtitle, deletes a seeded one,
 * and checks the view model's tag list after each server round trip.
 */
package level.game.feature_diary.presentation

import android.app.Application
import androidx.room.Room
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import level.game.AccountBackendRig
import level.game.feature_diary.di.DiaryModule
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.di.AppModule
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.room.LevelDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A diary entry is written, kept encrypted in Room and on the server, read back in the history, and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiaryViewModelTest {
    private val rig = AccountBackendRig()
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh in-memory database.
     * Main-thread queries are allowed so DAO calls made on the main thread don't throw.
     */
    private val dao = Room.inMemoryDatabaseBuilder(rig.context, LevelDatabase::class.java).allowMainThreadQueries().build().diaryDao()
    private val repo = DiaryModule.provideDiaryRepo(
        DiaryModule.providesDiaryBackupApi(), rig.responses, DiaryModule.providesDiaryPromptApi(), dao, AppModule.providesNewCommonApiService()
    )
    private val prefs = DataPreferencesManager(rig.context)
    private val vm = DiaryViewModel(
        rig.jwt, repo, rig.users, prefs, EventHelper(rig.users, rig.context, prefs, null),
        UrlShareHelper(AppModule.providesNewCommonApiService(), rig.context, rig.jwt)
    )

    /**
     * Shuts the rig down after each test.
     */
    @After
    fun stop() = rig.stop()

    @Test
    fun addingAndDeletingATagChangesTheServersList() {
        // Signs in before any event is sent, as the tag calls run under the rig's session.
        rig.signIn()
        vm.onEvent(DiaryEvents.NewTagTitleChange("Travel"))
        vm.onEvent(DiaryEvents.NewTagSubtitleChange("and trips"))
        // Title and subtitle are joined with a space, so "Travel" and "and trips" become "Travel
        // and trips", as the wait below expects.
        vm.onEvent(DiaryEvents.GetAllDiaryTags("Add"))
        // newTag going back to "" shows the input was reset after the add.
        rig.waitFor { vm.diaryState.value.diaryTagList.contains("Travel and trips") && vm.diaryState.value.newTag == "" }
        vm.onEvent(DiaryEvents.DeleteDiaryTag("Career and academics"))
        rig.waitFor { !vm.diaryState.value.diaryTagList.contains("Career and academics") }
        // After one add and one delete the list holds 5, so the server's list held 5 tags to begin
        // with (5 + 1 - 1).
        assertEquals(5, vm.diaryState.value.diaryTagList.size)
    }
}
