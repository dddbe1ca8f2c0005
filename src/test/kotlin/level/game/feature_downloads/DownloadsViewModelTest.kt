/*
 * Builds the common offline repository from AppModule over an in-memory Room database and the
 * content backend. Services the test never calls are filled by proxies that throw. Two downloads
 * of different activity types are stored, and DownloadsViewModel is loaded asking for type 2. The
 * test checks the grouped map and the selected category, then marks one item and deletes it, so
 * its group disappears.
 */
package level.game.feature_downloads

import android.app.Application
import androidx.room.Room
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_downloads.presentation.DownloadScreenEvents
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.level_core.data.LambdaAPiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.di.AppModule
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.DownloadedItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Downloads grouped by kind, the page opening on the asked kind, and selected downloads deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadsViewModelTest {
    private val backend = ContentBackend()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LevelDatabase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Closes the database and stops the backend after each test.
     */
    @After
    fun stop() {
        db.close()
        backend.stop()
    }

    /**
     * A java.lang.reflect.Proxy for interface T whose every method throws "not used", so any call
     * reaching these services fails the test. Reified T supplies T::class.java.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not used") } as T

    @Test
    fun downloadsByKindAndDeletion() = runBlocking {
        val repo = AppModule.providesCommonOfflineRepo(db.downloadDao(), db.offlineActivitiesDao(), backend.newCommon,
            unused<LambdaAPiService>(), db, backend.jwt, unused<NotificationEngineApiService>())
        // Kept in a val so the same object can be marked for deletion later. Going by the
        // assertions, type 2 is shown as Meditation and type 3 as Music.
        val calm = ActivityResponse(id = 7, name = "Evening calm", activityType = 2)
        repo.addToDownloads(calm, DownloadedItem(thumbnailUrl = "t.jpg", pathUrl = "calm_7.mp3", activityId = 7))
        repo.addToDownloads(ActivityResponse(id = 9, name = "Rain", activityType = 3), DownloadedItem(thumbnailUrl = "r.jpg", pathUrl = "rain_9.mp3", activityId = 9))

        val viewModel = DownloadsViewModel(repo)
        // Asks the page to open on type 2.
        viewModel.getDownloadedItems(2)
        // Waits until both groups are present before asserting.
        awaitMain { viewModel.downloadsScreenState.value.downloadedItemCategorised.size == 2 }
        assertEquals("Meditation", viewModel.downloadsScreenState.value.selectedCategory)
        assertEquals(setOf("Meditation", "Music"), viewModel.downloadsScreenState.value.downloadedItemCategorised.keys)

        viewModel.onEvent(DownloadScreenEvents.AddItemToDeleteList(calm))
        viewModel.onEvent(DownloadScreenEvents.DeleteTheItems)
        // The delete list is cleared once deletion has run.
        awaitMain { viewModel.selectedActivitiesToDelete.isEmpty() }
        // Meditation disappears because its only item was deleted, leaving only Music.
        awaitMain { viewModel.downloadsScreenState.value.downloadedItemCategorised.keys == setOf("Music") }
    }
}
